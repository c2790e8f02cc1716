/*
 * Reads UTF-8 lines into a list of Integer start times whose index is the unit number.
 */
package com.nornetra.eng.lit.adventures_pinocchio.page;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a .syncdata file: one line for each sync unit of the chapter's page, in their order,
 * holding the unit's start time in the audio in milliseconds.
 */
class SyncParser {
    ArrayList parse(InputStream inputstream) throws IOException {
        ArrayList starts = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().length() > 0)
                starts.add(Integer.valueOf(line.trim()));
        }
        // Closing the reader also closes the stream it was given.
        reader.close();
        return starts;
    }
}
