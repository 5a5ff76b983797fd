/*
 * Splits text into lines no wider than a pixel width, measuring words with its own copy of the
 * small bitmap font. Words are separated by single spaces, and the word "+" forces a line break.
 * Each line is a StringBuffer that ends with a space. If an exception occurs, the String "Error"
 * is added to the Vector.
 */
package com.a;

import java.util.Vector;

public final class TextWrapper
{
    public static final Vector wrapText(String str, int width)
    {
        Vector v = new Vector();
        StringBuffer sb = new StringBuffer();
        // A new font is loaded, reading the resource again, on every call.
        BitmapFont font = new BitmapFont("/fonts/smallFont.fnt");
        boolean done=false;
        int spaceLeft = width;
        int index=0;
        int spaceWidth = font.getStringWidth(" ");
        // The count is spaces plus one, so there is one pass per space-separated token, including
        // empty tokens from double spaces.
        int words=1;

        try
        {
            for (int i=0;i<str.length();i++)
            {
                if(str.charAt(i)==' ')
                    words++;
            }
            for (int w=0;w<words;w++)
            {
                // The text is consumed from the front: after each word, str is cut just past the
                // space found here.
                index=str.indexOf(" ");

                if(index==-1)
                {
                    index=str.length();
                    done=true;
                }
                String	word=str.substring(0,index);

                if (word.compareTo("+") == 0)
                {
                    v.addElement(sb);
                    sb = new StringBuffer();
                    spaceLeft=width;
                    // a "+" that ends the text has nothing after it to cut
                    if(done)
                        break;
                }
                else
                {
                    int wordWidth = font.getStringWidth(word);

                    // A word that does not fit pushes the current line, even an empty one, and
                    // starts a new line. Example: width 100, spaceLeft 30 and a 40-pixel word give
                    // a new line holding the word, with 100-(40+spaceWidth) pixels left.
                    if(wordWidth>=spaceLeft)
                    {
                        v.addElement(sb);
                        sb=new StringBuffer();
                        sb.append(word).append(" ");
                        spaceLeft=width-(wordWidth+spaceWidth);
                    }
                    else
                    {
                        sb.append(word);
                        sb.append(" ");
                        // Each word also uses up the width of the space that follows it.
                        spaceLeft-=wordWidth+spaceWidth;
                    }
                    // The last word has no space after it, so the line being built is pushed here.
                    if(done)
                    {
                        v.addElement(sb);
                        break;
                    }
                }
                str=str.substring(index+1, str.length());
            }
        }
        catch (Exception e)
        {
            v.addElement("Error");
        }
        return v;
    }

}
