/*
 * Draws the main menu: a logo, a title and a rising bubble in layouts other than 0, and five rows
 * cut from one strip image. update moves the bubble each tick. Keys and taps move selectedIndex,
 * and activateItem turns the chosen row into a screen switch on the canvas. All state is static,
 * so every instance shares the selection and the bubble position.
 */
package com.meltanix.screen;

import com.meltanix.GameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends BaseScreen {

    private static Image menuItemsImage;
    private static Image logoImage;
    private static Image titleImage;
    private static Image bubbleImage;

    /**
     * The bubble starts 41 px right of centre at the bottom edge; on a 176 px wide screen that is
     * x 129.
     */
    private static int bubbleX = (screenWidth >> 1) + 41;
    private static int bubbleY = screenHeight;
    /**
     * Starts at -1 so the first update raises it to frame 0.
     */
    private static int animFrame = -1;
    private static int selectedIndex = 0;

    /**
     * Set during paint to the top of the highlighted row; pointerPressed compares taps against it,
     * so it is only meaningful after at least one paint.
     */
    private static int selectedY;
    private GameCanvas mainCanvas;

    public MainMenuScreen(final GameCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        try {
            if (mainCanvas.layoutMode == 0) {
                titleImage = Image.createImage("/mainMenu/titlemed.png");
                logoImage = Image.createImage("/mainMenu/logosmall.png");
                // topMargin comes from BaseScreen; layout 0 moves the menu rows down to start at y
                // 44.
                topMargin = 44;
            } else {
                titleImage = Image.createImage("/mainMenu/titlemed.png");
                logoImage = Image.createImage("/mainMenu/logomed.png");
            }
            menuItemsImage = Image.createImage("/mainMenu/menuitems.png");
            bubbleImage = Image.createImage("/mainMenu/bubble.png");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(final Graphics g) {
        /* Draw the game logo */
        g.drawImage(logoImage, halfWidth, halfHeight, 3);

        /* Unless in layout mode 0, draw the title image as well */
        if (mainCanvas.layoutMode != 0) {
            g.drawImage(titleImage, halfWidth - (titleImage.getWidth() >> 1), 0, 20);
        }

        /* Draw the menu items */
        // The menu strip holds 20 px rows: the normal row at y 0, the highlighted row at y 20,
        // then 8 px labels from y 40.
        final int xpos = halfWidth - 41;
        for (int i = 0; i < 5; i++) { // Draw all five menu options
            // Rows are 25 px apart. With topMargin 44 they start at 44, 69, 94, 119 and 144.
            final int ypos = topMargin + i * 25;
            // Clipping to one 20 px row lets only one band of the strip show. The selected row
            // draws the image 20 px higher, so the highlighted band at strip y 20 falls inside the
            // clip.
            g.setClip(xpos, ypos, 82, 20);
            if (selectedIndex == i) {
                g.drawImage(menuItemsImage, xpos, ypos - 20, 20);
                selectedY = ypos;
            } else {
                g.drawImage(menuItemsImage, xpos, ypos, 20);
            }
            g.setClip(xpos, ypos + 6, 82, 8);
            // The label for row i sits at strip y 40 + 8i and is placed 6 px into the row. For i =
            // 2 the label is at strip y 56, so the image is drawn at ypos + 6 - 56 and that label
            // lands at ypos + 6.
            g.drawImage(menuItemsImage, xpos, ypos + 6 - (40 + (i << 3)), 20);
        }

        /* Now reset clip to something sane */
        g.setClip(0, 0, screenWidth, screenHeight);

        /* Now draw the bubble unless in layout mode 0 */
        if (mainCanvas.layoutMode != 0) {
            g.drawImage(bubbleImage, bubbleX, bubbleY, 20);
        }
    }

    public final void update() {
        animFrame++; // increment by one
        // Once the bubble rises above y -20 it restarts at the bottom. Its x is reset only if it
        // has drifted left of the logo's left edge plus one bubble width.
        if (bubbleY < -20) { // The bubble has moved off of the screen
            bubbleY = screenHeight;
            if (bubbleX < ((screenWidth >> 1) - (logoImage.getWidth() >> 1))
                    + bubbleImage.getWidth()) {
                // Reset the bubble's x position
                bubbleX = (screenWidth >> 1) + 41;
            }
        } else {
            // The bubble rises 5 px per update. After the first cycle, frames 1 to 4 shift it
            // right by one pixel and 5 to 9 shift it left by one. Frame 10 matches no case and
            // wraps to 0, so each cycle drifts one pixel left until the reset above catches it.
            bubbleY -= 5;
            switch (animFrame) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    bubbleX += 1;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    bubbleX -= 1;
                    break;
            }

            if (animFrame > 9) {
                animFrame = 0;
            }
        }
    }

    // /////////////////////////////////////////////////////////////
    // Event Handling
    // /////////////////////////////////////////////////////////////

    public final void pointerPressed(final int x, final int y) {
        // A tap above the highlighted row moves the selection up, and a tap below its 20 px band
        // moves it down. Both stop at rows 0 and 4 without wrapping; a tap on the row activates
        // it.
        if (y < selectedY) {
            if (selectedIndex != 0) {
                selectedIndex--;
            }
        } else if (y > selectedY + 20) {
            if (selectedIndex < 4) {
                selectedIndex++;
            }
        } else {
            activateItem(selectedIndex);
        }
    }

    public final void keyPressed(final int keyCode) {
        switch (keyCode) {
            // These codes include KEY_NUM5, which some handsets also map to FIRE, so the
            // game-action check is skipped once they have activated.
            case -202:
            case -21:
            case -6:
            case 9:
            case KEY_NUM5:
                activateItem(selectedIndex);
                return;
        }

        final int gameAction = getGameAction(keyCode);
        // UP and DOWN wrap between rows 0 and 4, unlike taps.
        switch (gameAction) {
            case Canvas.UP:
                if (selectedIndex != 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = 4;
                }
                break;
            case Canvas.DOWN:
                if (selectedIndex < 4) {
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                }
                break;
            case Canvas.FIRE:
                activateItem(selectedIndex);
                break;
        }
        // Repaints after every game-action key so the highlight follows the selection.
        this.repaint();
    }

    private void activateItem(final int n) {
        // Row i switches to screen i + 1, so the five rows reach screens 1 through 5.
        switch (n + 1) {
            case 0:
                break;

            case 1:
                mainCanvas.switchScreen((byte) 1);
                break;

            case 2:
                mainCanvas.switchScreen((byte) 2);
                break;
            case 3:
                mainCanvas.switchScreen((byte) 3);
                break;
            case 4:
                mainCanvas.switchScreen((byte) 4);
                break;
            case 5:
                mainCanvas.switchScreen((byte) 5);
                break;
        }
    }
}
