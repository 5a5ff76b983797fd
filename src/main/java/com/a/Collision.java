package com.a;

public final class Collision
{

    public static final boolean intersects(int x1, int y1, int w1, int h1,
                                           int x2, int y2, int w2, int h2)
    {
        //did x1,y1 min and max get crossed on x2,y2 range of coordinates, and did x2, y2 min and max get crossed on x1, y1
        return (rangesOverlap(x1, w1, x2, w2) && rangesOverlap(y1, h1, y2, h2));
    }

    /**
     * Edges are inclusive, so touching boxes overlap. For example, x 0 width 10 meets x 10.
     */
    private static boolean rangesOverlap(int x1, int w1, int x2, int w2)
    {
        //Collision Detection
        return ((x1 >= x2 && x1 <= (x2 + w2)) || (x2 >= x1 && x2 <= (x1 + w1)));
    }
}
