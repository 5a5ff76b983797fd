/*
 * Wraps one MIDI Player created from a resource. The constructor realizes and prefetches it, play
 * starts it looping, stop halts it, and release frees it. If creation fails, available is cleared;
 * that flag, or a null player, makes isPlaying, play and stop do nothing.
 */
package com.a;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer
{
    private boolean available;
    private Player player;

    public MidiPlayer( String filename )
    {
        available = true;
        if( player != null )
            release();
        try
        {
            player = Manager.createPlayer( getClass().getResourceAsStream(filename), "audio/midi" );

            // Failures to realize or prefetch are ignored here. start moves the player through any
            // states it has not yet reached.
            try
            {
                player.realize();
            }
            catch( Exception e ) {}

            try
            {
                player.prefetch();
            }
            catch( Exception e ) {}

            player.getControl("MIDIControl");
        }
        catch( Exception e )
        {
            System.out.println( e );
            available = false;
        }
    }

    public final boolean isPlaying()
    {
        if( !available || player == null )
            return false;
        if( player.getState() == Player.STARTED )
        {
            return true;
        }
        return false;
    }

    /**
     * A loop count of -1 repeats the sequence until stop or release is called.
     */
    public final void play( int instrument )
    {
        if( !available || player == null )
            return;
        try
        {
            // Infinite loop
            player.setLoopCount( -1 );
            player.start();
        }
        catch( Exception e )
        {
            System.out.println( e );
        }
    }

    public final void stop()
    {
        if( !available || player == null )
            return;

        if( player.getState() == Player.STARTED )
        {
            try
            {
                player.stop();
            }
            catch( Exception e )
            {
                System.out.println( e );
            }
        }
    }

    // Completely releases the Midi player
    public final void release()
    {
        if( player == null )
            return;

        stop();

        // Wait for the player to stop before deallocating or closing
        while( player.getState() == Player.STARTED );

        try
        {
            player.deallocate();
        }
        catch( Exception e ) {}

        try
        {
            player.close();
        }
        catch( Exception e ) {}

        // Clearing the player makes a second release return at once, and turns isPlaying, play and
        // stop into no-ops.
        player = null;
    }
}
