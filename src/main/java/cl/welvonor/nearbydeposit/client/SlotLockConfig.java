/*
 * Keeps 27 lock flags in one shared INSTANCE, stored through Ord3nConfig.read and write in
 * config/nearby_deposit_locks.properties and keyed by lock index. toggle only changes memory, so
 * callers must call save to persist it.
 */
package cl.welvonor.nearbydeposit.client;

import cl.norsano.ord3n.Ord3nConfig;
import java.util.Properties;

/** The protected main-inventory slots (0 = inventory slot 9), which a deposit never empties. */
public final class SlotLockConfig {
    public static final SlotLockConfig INSTANCE = new SlotLockConfig();
    private static final String FILE = "nearby_deposit_locks.properties";

    private final boolean[] locked = new boolean[27];

    public void load() {
        Properties properties = Ord3nConfig.read(FILE);
        for (int i = 0; i < locked.length; i++) {
            // A missing key gives null, which parseBoolean reads as false, so locks default to
            // off.
            locked[i] = Boolean.parseBoolean(properties.getProperty(Integer.toString(i)));
        }
    }

    public void save() {
        Properties properties = new Properties();
        for (int i = 0; i < locked.length; i++) {
            properties.setProperty(Integer.toString(i), Boolean.toString(locked[i]));
        }
        Ord3nConfig.write(FILE, properties);
    }

    /**
     * Valid indices are 0 to 26; any other value throws ArrayIndexOutOfBoundsException.
     */
    public boolean isLocked(int index) {
        return locked[index];
    }

    public void toggle(int index) {
        locked[index] = !locked[index];
    }
}
