// Stand-in for Minecraft 1.20.1: the packet byte buffer (written, then read back from its bytes).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * Made without data, the buffer can only be written and reads throw NullPointerException; made
     * from bytes, it can only be read. The game's buffer reads and writes one Netty buffer.
     */
    public FriendlyByteBuf() { in = null; }
    public FriendlyByteBuf(byte[] data) { in = new DataInputStream(new ByteArrayInputStream(data)); }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Io<T> { T run() throws IOException; }
    private <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int v) { return io(() -> { out.writeInt(v); return this; }); }
    public FriendlyByteBuf writeFloat(float v) { return io(() -> { out.writeFloat(v); return this; }); }
    public FriendlyByteBuf writeDouble(double v) { return io(() -> { out.writeDouble(v); return this; }); }
    public FriendlyByteBuf writeBoolean(boolean v) { return io(() -> { out.writeBoolean(v); return this; }); }
    /**
     * Strings use DataOutput's two-byte length and modified UTF-8, unlike the game's VarInt length
     * and plain UTF-8.
     */
    public FriendlyByteBuf m_130070_(String v) { return io(() -> { out.writeUTF(v); return this; }); }
    public FriendlyByteBuf m_130085_(ResourceLocation v) { return m_130070_(v.toString()); }
    public FriendlyByteBuf m_130068_(Enum<?> v) { return writeInt(v.ordinal()); }
    public FriendlyByteBuf m_130064_(BlockPos v) { return writeInt(v.getX()).writeInt(v.getY()).writeInt(v.getZ()); }
    public FriendlyByteBuf writeNbt(CompoundTag v) { return io(() -> { v.write(out); return this; }); }

    public int readInt() { return io(in::readInt); }
    public float readFloat() { return io(in::readFloat); }
    public double readDouble() { return io(in::readDouble); }
    public boolean readBoolean() { return io(in::readBoolean); }
    public String m_130277_() { return io(in::readUTF); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; }
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }
    public CompoundTag readNbt() { return io(() -> CompoundTag.read(in)); }
}
