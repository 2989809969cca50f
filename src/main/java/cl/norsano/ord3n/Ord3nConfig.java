/*
 * Keeps three feature flags as public statics that other client classes read directly, persisted
 * under config/ord3n.properties. Each flag is true until load runs, and stays true for any key the
 * file lacks. read and write also serve other settings files in the same directory.
 */
package cl.norsano.ord3n;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class Ord3nConfig {
    private static final String FILE = "ord3n.properties";

    public static boolean manos = true;
    public static boolean intercambiador = true;
    public static boolean cofres = true;

    private Ord3nConfig() {
    }

    public static void load() {
        Properties properties = read(FILE);
        // parseBoolean accepts only "true" in any letter case, so a stored "yes" or "1" turns the
        // flag off.
        manos = Boolean.parseBoolean(properties.getProperty("manos", "true"));
        intercambiador = Boolean.parseBoolean(properties.getProperty("intercambiador", "true"));
        cofres = Boolean.parseBoolean(properties.getProperty("cofres", "true"));
    }

    public static void save() {
        Properties properties = new Properties();
        properties.setProperty("manos", Boolean.toString(manos));
        properties.setProperty("intercambiador", Boolean.toString(intercambiador));
        properties.setProperty("cofres", Boolean.toString(cofres));
        write(FILE, properties);
    }

    public static Properties read(String name) {
        Properties properties = new Properties();
        // The path is relative to the working directory. A missing or unreadable file is swallowed
        // and yields empty properties, so callers see their defaults.
        try (Reader reader = Files.newBufferedReader(Path.of("config", name))) {
            properties.load(reader);
        } catch (IOException ignored) {
        }
        return properties;
    }

    public static void write(String name, Properties properties) {
        try {
            Files.createDirectories(Path.of("config"));
            try (Writer writer = Files.newBufferedWriter(Path.of("config", name))) {
                properties.store(writer, null);
            }
        } catch (IOException e) {
            // Failure is only printed, so the file keeps its previous contents while the flags in
            // memory keep their new values.
            System.err.println("OrD3n: no se pudo guardar config/" + name + ": " + e);
        }
    }
}
