/*
 * Draws soft-key labels and a wrapped text popup using only static state. A small bitmap font with
 * a blue gradient palette is built once in the static initializer. The key images, popup image and
 * screen size come from setters, and the draw methods read them directly, so those setters must be
 * called before drawing. drawPopup wraps the text, keeps the lines that fit above the right soft
 * key, and builds its frame from the four corners of popupImage.
 */
package com.a;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoftKeyBar
{
    private static int screenWidth, screenHeight;
    private static BitmapFont fontInstance;
    private static int fontHeight;
    private static Image leftKeyImage, rightKeyImage, popupImage;
    private static int rightKeyWidth, rightKeyHeight;
    private static int popupWidth, popupHeight;
    private static int bluePalette;

    static
    {
        fontInstance=new BitmapFont("/fonts/smallFont.fnt");
        // Adds a gradient from black at the top of each glyph to blue at the bottom. Every label
        // here is drawn with this slot.
        bluePalette=fontInstance.addPalette(0,0x00003eff);
        fontHeight = fontInstance.getFontHeight();
    }

    public static void setLeftKeyImage (Image softkey)
    {
        leftKeyImage = softkey;
    }

    public static void setRightKeyImage (Image softkey)
    {
        rightKeyImage = softkey;
        rightKeyWidth = softkey.getWidth();
        rightKeyHeight = rightKeyImage.getHeight();
    }

    public static void setPopupImage (Image image)
    {
        popupImage = image;
        popupWidth = image.getWidth();
        popupHeight = popupImage.getHeight();
    }
    
    public static int getRightKeyWidth ()
    {
        return rightKeyWidth;
    }
    
    public static int getRightKeyHeight ()
    {
        return rightKeyHeight;
    }

    public static void setScreenSize (int w, int h)
    {
        screenWidth = w;
        screenHeight = h;
    }

    public static final void drawBackKey (Graphics g)
    {
        drawRightKey (g, "(3) Back");
    }

    public static final void drawLeftKey (Graphics g, String text)
    {
        // Anchor 20 is TOP|LEFT. The key image starts 5 pixels above the text row at
        // screenHeight-fontHeight.
        g.drawImage(leftKeyImage, 0,screenHeight-fontHeight - 5,20);
        // The label is centred on the key image. For example, a 40-pixel image and 24-pixel text
        // give x = 20 - 12 = 8.
        fontInstance.drawString(g,(leftKeyImage.getWidth()>>1)-(fontInstance.getStringWidth(text)>>1),screenHeight-fontHeight,text,BitmapFont.LEFT,BitmapFont.TOP,bluePalette);
    }

    public static final void drawRightKey (Graphics g, String text)
    {
        // The right key image is aligned to the right edge, and its label is centred on the
        // image's middle column.
        g.drawImage(rightKeyImage, screenWidth-rightKeyWidth,screenHeight-fontHeight - 5,20);
        fontInstance.drawString(g,screenWidth - (rightKeyWidth>>1)-(fontInstance.getStringWidth(text)>>1),screenHeight-fontHeight,text,BitmapFont.LEFT,BitmapFont.TOP,bluePalette);
    }

    public static final void drawPopup(Graphics g, int yPos, String text)
    {


        // The caller's clip is saved so it can be restored after each corner is clipped.
        int cx=g.getClipX();
        int cy=g.getClipY();
        int cw=g.getClipWidth();
        int ch=g.getClipHeight();

        // The wrap width leaves a 10-pixel margin on each side, matching the x of 10 used for the
        // lines.
        Vector popupTextVector=TextWrapper.wrapText(text,screenWidth-20);

        int numLines=popupTextVector.size();
        // 20 is 10 pixels of padding above the text and 10 below.
        int total=fontHeight*numLines+20;
        int usableHeight = screenHeight - yPos - rightKeyHeight;
        if (total>usableHeight)
        {
            //split text into pages
            //get total page for the string
            //draw maximum number of lines for page based on height available
            int linesPerPage=(usableHeight-20)/fontHeight;
            int numPages=(numLines/linesPerPage)+
                    ((numLines % linesPerPage>0)?1:0);
            Vector pages=new Vector();
            Enumeration pageEnum=popupTextVector.elements();

            for (int i=0;i<numPages;i++)
            {
                Vector page=new Vector();
                for (int j=0;j<linesPerPage;j++)
                {
                    if (pageEnum.hasMoreElements())
                    {
                        page.addElement(pageEnum.nextElement());
                    }
                }
                pages.addElement(page);
            }
            popupTextVector=(Vector)(pages.elementAt(0));
            System.out.println("not enough space only showing first page");
        }

        numLines=popupTextVector.size();
        // The frame fits the lines kept, so a page ends above the soft keys.
        total=fontHeight*numLines+20;

        int	halfHeight = (total >>1);

        int halfWidth  = (screenWidth >> 1);

        // The popup image must be at least as large as the screen in both directions; otherwise
        // the error branch draws instead.
        if (screenWidth<=popupWidth&&screenHeight<=popupHeight)
        {
            // Each quarter clip shows one corner of popupImage, anchored to the matching corner of
            // the popup rectangle: 20 is TOP|LEFT, 24 TOP|RIGHT, 36 BOTTOM|LEFT and 40
            // BOTTOM|RIGHT. This frames a popup of any height up to the image's.
            g.setClip(0,yPos,halfWidth,halfHeight);
            g.drawImage(popupImage, 0, yPos, 20);
            g.setClip(cx,cy,cw,ch);
            g.setClip(halfWidth,yPos,halfWidth,halfHeight);
            g.drawImage(popupImage,screenWidth,yPos,24);
            g.setClip(cx,cy,cw,ch);
            g.setClip(0,yPos+halfHeight,halfWidth,halfHeight);
            g.drawImage(popupImage, 0, yPos+total, 36);
            g.setClip(cx,cy,cw,ch);
            g.setClip(halfWidth,  yPos+halfHeight, halfWidth, halfHeight);
            g.drawImage(popupImage,screenWidth ,yPos+total,40);
            g.setClip(cx,cy,cw,ch);

            // A single line is centred across the screen. Several lines are drawn from x 10, one
            // fontHeight apart.
            if (numLines==1)
            {
                fontInstance.drawString(g, halfWidth - (fontInstance.getStringWidth(popupTextVector.elementAt(0).toString())>>1), yPos+10, popupTextVector.elementAt(0).toString(), BitmapFont.LEFT, BitmapFont.TOP,bluePalette);
            }
            else
            {
                int lineY=0;
                for (int i=0;i<numLines;i++)
                {
                    fontInstance.drawString(g, 10, yPos+10+lineY, popupTextVector.elementAt(i).toString(), BitmapFont.LEFT, BitmapFont.TOP,bluePalette);
                    lineY+=fontHeight;
                }
            }
        }
        else
        {
            g.drawImage(popupImage,0,yPos,20);
            //draw error notification
            String errMsg = "Sorry, an error occured";
            fontInstance.drawString(g,  10, (popupImage.getHeight()>>1) - (fontInstance.getFontHeight()>>1), errMsg,  BitmapFont.LEFT, BitmapFont.TOP, bluePalette);
        }
    }

}
