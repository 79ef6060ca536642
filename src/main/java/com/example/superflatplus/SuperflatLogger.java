/*
 * Writes mod log lines with an HH:mm:ss timestamp to superflat/superflat_log.txt under the game
 * directory, and echoes each line to standard output with a [Superflat+] prefix.
 */
package com.example.superflatplus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraftforge.fml.loading.FMLPaths;

public class SuperflatLogger {
    private static PrintWriter writer;
    public static final Path SUPERFLAT_DIR = FMLPaths.GAMEDIR.get().resolve("superflat");

    public static void init() {
        // If creating the folder or the file fails, writer stays null and log only prints to
        // standard output.
        try {
            if (!Files.exists(SUPERFLAT_DIR)) {
                Files.createDirectories(SUPERFLAT_DIR);
            }
            File logFile = SUPERFLAT_DIR.resolve("superflat_log.txt").toFile();
            // Use 'false' to overwrite log on every startup. Change to 'true' to
            // append/keep history.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile, false)));
        } catch (Exception e) {
            // Failed to create log file, at least don't crash.
        }
    }

    public static void log(String message) {
        if (writer != null) {
            writer.println("[" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + "] " + message);
            // Flushing after every line puts each message in the file at once instead of waiting
            // for the buffer to fill.
            writer.flush();
        }
        System.out.println("[Superflat+] " + message);
    }
}
