/*
 * Points FileDecoder at an AssetManager built from a temporary zip of made-up cut-off files, then
 * calls decodeAssetList. Each file is read from its first line, even when an earlier file ended
 * inside its table or a later one has text after its table. Each college is expected to be written
 * exactly once to collagelisttc. The database comes from a normal launch, and the activity serves
 * as both of the constructor's context arguments.
 */
package com.selvino.cet.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import com.selvino.cet.db.CollegeListDBRW;
import com.selvino.cet.ui.CetTestBase;
import com.selvino.cet.ui.MainActivityLaunch;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileDecoderTest extends CetTestBase {
    /**
     * A course line followed by the category heading line. Each test table row gives 15 "--"
     * entries and then one number, and the test expects that number in the cs column.
     */
    private static final String HEADER = "CS\n1G 1K 1R 2A-G 2A-K 2A-R 2B-G 2B-K 2B-R 3A-G 3A-K 3A-R 3B-G 3B-K 3B-R GM GM-K GM-R\n";

    @Test
    public void eachCutOffFileIsReadFromItsStartAndEachTableWrittenOnce() throws Exception {
        MainActivityLaunch activity = launch();
        FileDecoder decoder = new FileDecoder(activity, CollegeListDBRW.instance, activity);
        // The first file ends inside its table; the second has a line after its table.
        decoder.assetManager = assets("E010 First College\n" + HEADER + "-- ".repeat(15) + "100\n",
                "E011 Second College\n" + HEADER + "-- ".repeat(15) + "200\nEND OF LIST\n");
        // The two rows are expected in oacutoff order, giving E010 with 100 and then E011 with
        // 200.
        decoder.decodeAssetList();
        assertEquals(Arrays.asList("E010", "E011"), column(true, "collegecode IN ('E010', 'E011')", "collegecode"));
        assertEquals(Arrays.asList("100", "200"), column(true, "collegecode IN ('E010', 'E011')", "cs"));
    }

    /** An asset manager holding the texts as engg_cutoff_1.txt, engg_cutoff_2.txt and so on. */
    private static AssetManager assets(String... files) throws Exception {
        // The temporary archive is removed when the JVM exits.
        File apk = File.createTempFile("cutoffs", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < files.length; i++) {
                // The "assets/" prefix makes AssetManager expose each entry by its bare name,
                // numbered from 1.
                out.putNextEntry(new ZipEntry("assets/engg_cutoff_" + (i + 1) + ".txt"));
                out.write(files[i].getBytes("UTF-8"));
            }
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return assets;
    }
}
