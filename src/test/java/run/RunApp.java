/*
 * Loads every JSON file of the sample folder as an answer, launches MainActivity and, after three
 * seconds of settling, prints the texts it shows and checks one of them.
 */
package run;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evrobex.jqlive.activity.MainActivity;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import jobs.JobTest;
import org.junit.Test;

/**
 * The README's start command: the app runs in its host from its own start (the Application from the
 * manifest, then SplashActivity, which goes on to MainActivity) against the backend stand-in with
 * the sample data of stubs/backend-data, and prints which screen shows and its visible texts.
 */
public class RunApp extends JobTest {

    @Test
    public void run() throws IOException {
        Path sample = Paths.get("stubs/backend-data");
        try (Stream<Path> files = Files.walk(sample)) {
            // The cast turns the stream into an Iterable for a for-each loop, and the try block
            // closes the walk's open directories.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String path = sample.relativize(file).toString();
                if (path.endsWith(".json")) {
                    // The key is the file's path below the folder minus the five characters of
                    // .json, so a/b@page=1.json answers a/b@page=1.
                    envelope(path.substring(0, path.length() - 5), Files.readString(file));
                }
            }
        }
        MainActivity main = launch();
        settle(3000);
        Activity shown = main;
        System.out.println("== Screen: " + shown.getClass().getName());
        System.out.println(texts(shown));
        // The run passes only if 全部 appears among the printed texts.
        assertTrue(texts(shown).contains("全部"));
    }
}
