/*
 * Keeps one byte array per named RecordStore, always in record id 1. Each static synchronized
 * method opens the store, does one operation and closes it again. Errors are printed, not thrown:
 * a failed read gives null, and a failed write or delete gives false.
 */
package com.a;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
    public static synchronized byte[] readRecord (String szRecordName)
    {
        return readRecordData (szRecordName, 1);
    }

    /**
     * The store is opened without being created, so a missing store prints an error and gives
     * null.
     */
    private static synchronized byte[] readRecordData (String szRecordName, int oid)
    {
        byte[] data = null;
        RecordStore rs = null;

        try
        {
            rs = RecordStore.openRecordStore (szRecordName, false);
            data = rs.getRecord(1);
        }
        catch (Throwable e)
        {
            System.out.println("Error: " + e);
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.closeRecordStore();
            }
            catch (Throwable e)
            {
            }
        }

        return data;
    }

    public static synchronized boolean writeRecord (String szRecordName, byte[] data, int oid)
    {
        boolean ret = false;
        RecordStore rs = null;

        try
        {
            rs = RecordStore.openRecordStore (szRecordName, true);

            int numRecords = rs.getNumRecords ();
            // A null array is stored as an empty record.
            int dataLength = ((data == null) ? 0 : data.length);
            // In an empty store, addRecord creates record id 1. Once it exists, record 1 is
            // overwritten in place.
            if (numRecords < 1)
            {
                for (int i = numRecords; i < 0; i = rs.addRecord(null, 0, 0))
                    ;
                rs.addRecord(data, 0, dataLength);
            }
            else
            {
                rs.setRecord(1, data, 0, dataLength);
            }

            ret = true;
        }
        catch (Throwable e)
        {
            System.out.println("Error: " + e);
            ret = false;
        }
        finally
        {
            try
            {
                // A return inside finally replaces ret. A store that never opened, or that fails
                // to close, reports false even if the write itself succeeded.
                if (rs == null)
                    return false;

                rs.closeRecordStore();
            }
            catch (Throwable e)
            {
                return false;
            }
        }

        return ret;
    }

    public static synchronized boolean writeRecord (String szRecordName, byte[] data)
    {
        return writeRecord (szRecordName, data, 1);
    }

    /**
     * Deletes the whole store. It returns false if the store does not exist or is still open.
     */
    public static synchronized boolean deleteRecord (String szRecordName)
    {
        try
        {
            RecordStore.deleteRecordStore(szRecordName);
        }
        catch(Throwable e)
        {
            return false;
        }
        return true;
    }
}
