// Stand-in for Minecraft's FriendlyByteBuf (host code): the stand-in's network carries values in order, not bytes.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public void writeObject(Object value) {
        values.addLast(value);
    }

    public Object readObject() {
        return values.removeFirst();
    }

    public void writeInt(int value) {
        writeObject(value);
    }

    public int readInt() {
        return (Integer) readObject();
    }
}
