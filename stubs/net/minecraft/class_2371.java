// Stand-in for Minecraft's DefaultedList.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_2371<E> extends ArrayList<E> {
    /**
     * Growable here, unlike Minecraft's fixed-size list.
     */
    public static <E> class_2371<E> of(int size, E fill) { class_2371<E> list = new class_2371<>(); list.addAll(Collections.nCopies(size, fill)); return list; }
}
