/*
 * Loads a bitmap font from a resource and draws strings with it, one small image per glyph.
 * loadFont reads a table of (char, width) pairs and a strip image, then cuts the strip into one
 * image per glyph with a transparent background. drawString looks up each character's glyph, sums
 * the widths to apply the anchors, and draws the glyphs left to right. addPalette makes
 * gradient-coloured copies of every glyph and returns a slot that drawString's palIndex picks; a
 * '|' in the text switches between plain and palette glyphs. drawString keeps its layout in
 * instance fields from one call to the next, so calls on one instance must not overlap.
 */
package com.a;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
    private Image glyphImages[];
    private byte glyphWidths[];
    private int fontHeight;
    private char chars[];
    /**
     * drawString compares hAnchor only with HCENTER and RIGHT, and vAnchor only with BOTTOM and
     * VCENTER. LEFT and TOP therefore leave the position unchanged, even though TOP has the same
     * value as HCENTER.
     */
    public static int HCENTER=1,LEFT=0,TOP=1,VCENTER=3;
    private static int RIGHT=2,BOTTOM=2;
    private int lastLength=-1;
    private int glyphIndices[];
    /**
     * When drawString is passed text equal to this string, it skips the lookup and anchoring and
     * draws the glyph indices kept from the previous call at the x and y given.
     */
    private String redrawText="*'#";
    private int glyphIndex;
    private int textWidth;
    private Image palettes[][];
    /**
     * paletteIndex is the palette that a '|' marker switches to, and it is updated when a marker
     * switches back to plain glyphs. Markers are only obeyed while usePalette is nonzero.
     */
    private int paletteIndex=1,usePalette= 1;
    private int scratchIndex;
    private int[] rgbBuffer;
    private int glyphColor=-1;

    /**
     * If loading fails, the error is printed and the object is still built, with only the arrays
     * set before the failure.
     */
    public BitmapFont (String szFontPath)
    {
        try
        {
            loadFont(szFontPath);
        }
        catch (Exception e)
        {
            System.out.println ("Could Not Create Font");
            e.printStackTrace();
        }
    }

    /**
     * Expected layout: an int count, then count pairs of a UTF-16 char and a signed byte width,
     * then an int length and that many bytes of image data. Glyphs sit left to right in the strip
     * in table order.
     */
    private void loadFont (String szFontPath) throws IOException
    {
        Image glyphsImage;
        DataInputStream dis;

        InputStream is = getClass().getResourceAsStream(szFontPath);
        dis = new DataInputStream(is);

        int charPropsLength = dis.readInt();
        chars=new char[charPropsLength];
        glyphImages=new Image[charPropsLength];
        glyphWidths=new byte[charPropsLength];

        for(int i=0;i<charPropsLength;i++)
        {
            chars[i]=dis.readChar();
            // Widths are signed bytes, and createImage rejects widths that are not positive, so
            // each width must be from 1 to 127.
            glyphWidths[i]=dis.readByte();
        }

        int bitmapImageLength = dis.readInt();

        byte bitmapData[] = new byte[bitmapImageLength];
        dis.readFully(bitmapData, 0, bitmapImageLength);
        dis.close();

        glyphsImage = Image.createImage(bitmapData, 0, bitmapData.length);
        if (glyphsImage!=null)
        {
            fontHeight=glyphsImage.getHeight();
            int stripX=0;

            for (int i=0;i<charPropsLength;i++)
            {
                // Each glyph is as tall as the whole strip. The strip is drawn shifted left by
                // stripX so the glyph's columns land at x 0. For example, with widths 5 and 7 the
                // second glyph copies strip columns 5 to 11.
                glyphImages[i]=Image.createImage(glyphWidths[i],fontHeight);
                Graphics g1=glyphImages[i].getGraphics();
                g1.setColor(255,255,255);
                g1.setClip(0,0,glyphWidths[i],fontHeight);
                g1.drawImage(glyphsImage,-stripX,0,Graphics.TOP | Graphics.LEFT);
                stripX+=glyphWidths[i];

                int transparencyData[]= new int[glyphImages[i].getWidth()*glyphImages[i].getHeight()];

                glyphImages[i].getRGB(transparencyData,0,glyphImages[i].getWidth(),0,0,glyphImages[i].getWidth(),glyphImages[i].getHeight());
                // The top-left pixel is taken as the background colour, and every pixel equal to
                // it gets alpha 0. The rebuilt RGB image keeps that alpha.
                int color=transparencyData[0];
                for (int t=0;t<transparencyData.length;t++)
                {
                    if(transparencyData[t]==color)
                    {
                        transparencyData[t]=0x00ffffff;
                    }
                }
                glyphImages[i]=Image.createRGBImage(transparencyData, glyphImages[i].getWidth(),glyphImages[i].getHeight(), true);
            }
        }
    }

    public final int getFontHeight()
    {
        return fontHeight;
    }

    /**
     * Adds up the widths of the characters found in the table; unknown characters add nothing.
     * Unlike drawString, it gives '|' no special meaning.
     */
    public final int getStringWidth(String str)
    {
        int pixels=0;
        for (int j=0;j<str.length();j++)
        {
            int index=indexOf(str.charAt(j));
            if (index!=-1)
            {
                pixels+=glyphWidths[index];
            }
        }
        return pixels;
    }

    public final void drawString(Graphics g,int x,int y,String txt,int hAnchor,int vAnchor)
    {
        drawString(g, x, y,txt, hAnchor, vAnchor, -1);
    }

    public final void drawString(Graphics g,int x,int y,String txt,int hAnchor,int vAnchor,int palIndex)
    {
        // A palette slot that has not been built falls back to plain glyphs. Any palIndex other
        // than -1 must be 0 to 2 once a palette exists.
        if (palIndex!=-1&&(palettes==null||palettes[palIndex]==null))
            palIndex=-1;
        if (txt==null)
            return;
        if(!redrawText.equals(txt))
        {
            textWidth=0;
            int txtLen = txt.length();
            // The index array is reallocated only when the length changes; otherwise it is
            // overwritten in place.
            if(txtLen!=lastLength)
            {
                glyphIndices=new int[txtLen];
            }
            lastLength=txtLen;
            for (int j=0;j<txtLen;j++)
            {
                if(txt.charAt(j)=='|')
                {
                    // -10 marks a '|' switch. -1 is a character missing from the table, which is
                    // neither drawn nor advanced over.
                    glyphIndices[j]=-10;
                }
                else
                {
                    glyphIndex=indexOf(txt.charAt(j));
                    glyphIndices[j]=glyphIndex;
                    if(glyphIndex>=0)
                        textWidth+=glyphWidths[glyphIndex];
                }
            }

            // Example: textWidth 40 with HCENTER moves x from 100 to 80. A fontHeight of 11 with
            // VCENTER moves y up by 5.
            if (hAnchor==HCENTER)
                x-=textWidth/2;
            if (hAnchor==RIGHT)
                x-=textWidth;
            if (vAnchor==BOTTOM)
                y-=fontHeight;
            if(vAnchor==VCENTER)
                y-=(fontHeight/2);
        }

        for (int i=0;i<glyphIndices.length;i++)
        {
            glyphIndex=glyphIndices[i];
            // A marker toggles modes. From plain it switches to paletteIndex (initially 1); from a
            // palette it records that palette and goes plain. So "a|b|c" drawn with palIndex -1
            // draws b in palette 1, and that palette must already exist.
            if (glyphIndex==-10)
            {
                if (usePalette!= 0)
                {
                    if(palIndex==-1)
                    {
                        palIndex=paletteIndex;
                    }
                    else if(palIndex!=-1)
                    {
                        paletteIndex=palIndex;
                        palIndex=-1;
                    }
                }
            }
            else if (glyphIndex!=-1)
            {
                if(palIndex==-1)
                {
                    g.drawImage(glyphImages[glyphIndex],x,y,0);
                }
                else
                {
                    g.drawImage(palettes[palIndex][glyphIndex],x,y,0);
                }
                x+=glyphWidths[glyphIndex];
            }
        }
    }

    /**
     * Linear search that returns the first matching slot, or -1. The position is kept in the
     * scratchIndex field.
     */
    private int indexOf(char c)
    {
        scratchIndex=0;
        while (scratchIndex<chars.length&&chars[scratchIndex]!=c)
            scratchIndex++;
        if (scratchIndex==chars.length)
            scratchIndex=-1;
        return scratchIndex;
    }

    /**
     * Uses the first empty slot out of three, so at most three palettes can be added. Each palette
     * holds one image per glyph.
     */
    public final int addPalette(int topColor, int bottomColor)
    {
        if (palettes == null)
            palettes = new Image[3][];
        int slot;
        for(slot = 0; slot < palettes.length && palettes[slot] != null; slot++)
            ;

        palettes[slot] = new Image[glyphImages.length];
        for(int imageIndex = 0; imageIndex < glyphImages.length; imageIndex++)
        {
            Image xsrc = glyphImages[imageIndex];

            //get red, green, blue components of top colour
            int red = topColor >> 16 & 0xff;
            int green = topColor >> 8 & 0xff;
            int blue = topColor & 0xff;

            //get red, green, blue components of bottom colour
            int bottomRed = bottomColor >> 16 & 0xff;
            int bottomGreen = bottomColor >> 8 & 0xff;
            int bottomBlue = bottomColor & 0xff;

            // Integer steps per row. For top 0 and bottom 0x00003eff with fontHeight 11, the blue
            // step is 255/11 = 23 and the green step is 62/11 = 5. The truncation means the last
            // row can fall short of bottomColor.
            int redStep = (bottomRed - red) /fontHeight,
                    greenStep = (bottomGreen - green) /fontHeight,
                    blueStep = (bottomBlue - blue)/fontHeight;

            rgbBuffer = new int[xsrc.getWidth() * xsrc.getHeight()];
            xsrc.getRGB(rgbBuffer, 0, xsrc.getWidth(), 0, 0, xsrc.getWidth(), xsrc.getHeight());

            // Starts as all zeros, so every pixel that is not recoloured ends up fully
            // transparent.
            int[][] newRGBvalue = new int[xsrc.getWidth()][xsrc.getHeight()];


            for (int h = 0; h < xsrc.getHeight(); h++)
            {
                for (int w = 0; w < xsrc.getWidth(); w++)
                {
                    // glyphColor -1 is opaque white. Only exactly white pixels take the
                    // gradient, and all others stay 0, which is fully transparent.
                    if (rgbBuffer[w + h * xsrc.getWidth()] == glyphColor)
                    {
                        newRGBvalue[w][h] = 0xff << 24 | red << 16 | green << 8 | blue;
                    }
                }
                // Steps are added once per row, so the gradient runs top to bottom and each row
                // has a single colour.
                red += redStep;
                green += greenStep;
                blue += blueStep;

            }

            // Copies the pixels back in row-major order, the layout createRGBImage expects.
            for (int h = 0; h < xsrc.getHeight(); h++)
            {
                for (int w = 0; w < xsrc.getWidth(); w++)
                {
                    rgbBuffer[w + h * xsrc.getWidth()] = newRGBvalue[w][h];
                }
            }

            palettes[slot][imageIndex] = Image.createRGBImage(rgbBuffer, xsrc.getWidth(), xsrc.getHeight(), true);	//create a final result image from the array with Gradient colors
        }

        // The caller passes this slot as drawString's palIndex.
        return slot;
    }
}
