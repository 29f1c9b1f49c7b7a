/*
 * Holds a dex file image in the little-endian buffer j, either read whole from a stream or
 * allocated zeroed with a given length, and exposes its fixed-size tables as random-access lists.
 * Every list takes its entry count and start offset from a sub-object of field b, checks the
 * index, and reads at start plus index times a fixed stride. Section views of class e share j's
 * bytes with their own position and limit, and each of their read and write methods first passes
 * its descriptor from b to a check. c() computes a SHA-1 signature and an Adler-32 checksum and
 * passes them to views opened at offsets 12 and 8.
 */
package com.tencent.tinker.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractList;
import java.util.RandomAccess;
import java.util.zip.Adler32;

/**
 * A Dex file.
 */
public final class i {

    static final short[] a = new short[0];

    private ByteBuffer j;

    private final v b = new v();

    /**
     * string data list
     */
    private final f c = new f();

    /**
     * type ids list
     */
    private final g d = new g();

    private final h e = new h();

    private final d_2 f = new d_2();

    private final b_2 g = new b_2();

    private final c_2 h = new c_2();

    private final a_2 i_2 = new a_2();

    private int k = 0;

    /**
     * Cached SHA-1 digest, filled by a(boolean) on its first call and replaced only when
     * reCalculate is true.
     */
    private byte[] l = null;

    /**
     * Starts from an all-zero buffer of the given length and records that length in b.v.
     */
    public i(int length) {
        j = ByteBuffer.wrap(new byte[length]);
        j.order(ByteOrder.LITTLE_ENDIAN);
        b.v = length;
    }

    public i(InputStream is) throws IOException {
        a(is);
    }

    /**
     * Strings are reached in two steps: entry index sits at b.b.d + 4 × index, the value r()
     * returns there is used as a second position, and g_() on a view at that position yields the
     * string in its field a. For example, with b.b.d = 112, index 3 reads at 124.
     */
    private final class f extends AbstractList<String> implements RandomAccess {

        @Override
        public String get(int index) {
            return a(index);
        }

        public String a(int index) {
            i.b(index, i.this.b.b.c);
            int offset = i.this.a(i.this.b.b.d + index * 4).r();
            return i.this.a(offset).g_().a;
        }

        @Override
        public int size() {
            return i.this.b.b.c;
        }
    }

    /**
     * Returns the raw int stored for each type entry, through b(int), with b.c.c as the count.
     */
    private final class g extends AbstractList<Integer> implements RandomAccess {

        @Override
        public Integer get(int index) {
            return a(index);
        }

        public Integer a(int index) {
            return i.this.b(index);
        }

        @Override
        public int size() {
            return i.this.b.c.c;
        }

    }

    /**
     * Turns a type entry into text by using the int from b(int) as an index into the string list
     * c, so two bounds checks apply: the type index against b.c.c, then that value against b.b.c.
     */
    private final class h extends AbstractList<String> implements RandomAccess {

        @Override
        public String get(int index) {
            return a(index);
        }

        public String a(int index) {
            return i.this.c.a(i.this.b(index));
        }

        @Override
        public int size() {
            return i.this.b.c.c;
        }

    }

    /**
     * Reads a little-endian int straight from j at b.c.d + 4 × index without creating a view;
     * index 2 with b.c.d = 200 reads bytes 208 to 211.
     */
    public int b(int index) {
        b(index, b.c.c);
        int offset = b.c.d + index * 4;
        return j.getInt(offset);
    }

    /**
     * Entries are 12 bytes apart starting at b.d.d, each decoded by e() on a view opened at that
     * entry.
     */
    private final class d_2 extends AbstractList<s> implements RandomAccess {

        @Override
        public s get(int index) {
            return a(index);
        }

        public s a(int index) {
            i.b(index, i.this.b.d.c);
            return i.this.a(i.this.b.d.d + index * 12).e();
        }

        @Override
        public int size() {
            return i.this.b.d.c;
        }

    }

    /**
     * Entries are 8 bytes apart from b.f.d and decoded by d().
     */
    private final class c_2 extends AbstractList<q> implements RandomAccess {

        @Override
        public q get(int index) {
            return a(index);
        }

        public q a(int index) {
            i.b(index, i.this.b.f.c);
            return i.this.a(i.this.b.f.d + index * 8).d();
        }

        @Override
        public int size() {
            return i.this.b.f.c;
        }

    }

    /**
     * Entries are 8 bytes apart from b.e.d and decoded by c().
     */
    private final class b_2 extends AbstractList<o> implements RandomAccess {

        @Override
        public o get(int index) {
            return a(index);
        }

        public o a(int index) {
            i.b(index, i.this.b.e.c);
            return i.this.a(i.this.b.e.d + index * 8).c();
        }

        @Override
        public int size() {
            return i.this.b.e.c;
        }

    }

    /**
     * Entries are 32 bytes apart from b.g.d and decoded by f(); index 1 with b.g.d = 400 opens a
     * view at 432.
     */
    private final class a_2 extends AbstractList<com.tencent.tinker.a.a.f> implements RandomAccess {

        @Override
        public com.tencent.tinker.a.a.f get(int index) {
            return a(index);
        }

        public com.tencent.tinker.a.a.f a(int index) {
            i.b(index, i.this.b.g.c);
            return i.this.a(i.this.b.g.d + index * 32).f();
        }

        @Override
        public int size() {
            return i.this.b.g.c;
        }

    }

    /**
     * Rejects negatives and anything at or past length, so index 5 with length 5 throws
     * IndexOutOfBoundsException.
     */
    private static void b(int index, int length) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index:" + index + ", length=" + length);
        }
    }

    private void a(InputStream is) throws IOException {
        a(is, 0);
    }

    /**
     * j must be wrapped and set to little-endian before b.a(this) runs, because b receives this
     * instance with the buffer already in place.
     */
    private void a(InputStream is, int movedOffset) throws IOException {
        j = ByteBuffer.wrap(com.tencent.tinker.a.a.b.d_2.a(is, movedOffset));
        j.order(ByteOrder.LITTLE_ENDIAN);
        b.a(this);
    }

    /**
     * writes the dex file.
     */
    public void a(OutputStream out) throws IOException {
        // array() returns the whole backing array regardless of j's position and limit, so the
        // full file is written.
        out.write(j.array());
        out.flush();
    }

    public v a() {
        return b;
    }

    /**
     * Each read override passes its descriptor from b to a(v.a_2, boolean) with false, each write
     * override with true, before deferring to the superclass.
     */
    public final class e extends com.tencent.tinker.a.a.a.a_2 {

        private final String b;

        private e(String sectionName, ByteBuffer data) {
            super(data);
            this.b = sectionName;
        }

        @Override
        public u g_() {
            a(i.this.b.n, false);
            return super.g_();
        }

        @Override
        public w b() {
            a(i.this.b.i, false);
            return super.b();
        }

        @Override
        public o c() {
            a(i.this.b.e, false);
            return super.c();
        }

        @Override
        public q d() {
            a(i.this.b.f, false);
            return super.d();
        }

        @Override
        public s e() {
            a(i.this.b.d, false);
            return super.e();
        }

        @Override
        public com.tencent.tinker.a.a.f f() {
            a(i.this.b.g, false);
            return super.f();
        }

        @Override
        public com.tencent.tinker.a.a.g g() {
            a(i.this.b.m, false);
            return super.g();
        }

        @Override
        public com.tencent.tinker.a.a.h h() {
            a(i.this.b.o, false);
            return super.h();
        }

        @Override
        public com.tencent.tinker.a.a.e i() {
            a(i.this.b.l, false);
            return super.i();
        }

        @Override
        public com.tencent.tinker.a.a.a_2 j() {
            a(i.this.b.p, false);
            return super.j();
        }

        @Override
        public com.tencent.tinker.a.a.b_2 k() {
            a(i.this.b.k_2, false);
            return super.k();
        }

        @Override
        public com.tencent.tinker.a.a.c_2 l() {
            a(i.this.b.j, false);
            return super.l();
        }

        @Override
        public com.tencent.tinker.a.a.d_2 m() {
            a(i.this.b.r, false);
            return super.m();
        }

        @Override
        public l n() {
            a(i.this.b.q, false);
            return super.n();
        }

        /**
         * Does nothing unless the descriptor's b flag is set; then reads call v() and writes call
         * w().
         */
        private void a(v.a_2 section, boolean isWrite) {
            if (section.b) {
                if (isWrite) {
                    w();
                } else {
                    v();
                }
            }
        }

        @Override
        public int a(u item) {
            a(i.this.b.n, true);
            return super.a(item);
        }

        @Override
        public int a(w item) {
            a(i.this.b.i, true);
            return super.a(item);
        }

        @Override
        public int a(o item) {
            a(i.this.b.e, true);
            return super.a(item);
        }

        @Override
        public int a(q item) {
            a(i.this.b.f, true);
            return super.a(item);
        }

        @Override
        public int a(s item) {
            a(i.this.b.d, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.f item) {
            a(i.this.b.g, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.g item) {
            a(i.this.b.m, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.h item) {
            a(i.this.b.o, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.e item) {
            a(i.this.b.l, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.a_2 item) {
            a(i.this.b.p, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.b_2 item) {
            a(i.this.b.k_2, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.c_2 item) {
            a(i.this.b.j, true);
            return super.a(item);
        }

        @Override
        public int a(com.tencent.tinker.a.a.d_2 item) {
            a(i.this.b.r, true);
            return super.a(item);
        }

        @Override
        public int a(l item) {
            a(i.this.b.q, true);
            return super.a(item);
        }

    }

    /**
     * Returns a new section, starting at the given position and continuing until
     * the end of the file.
     */
    public e a(int position) {
        // Any offset inside the buffer is a valid start; position 12 in a 112-byte file gives a
        // view of bytes 12 to 111.
        if (position < 0 || position >= j.capacity()) {
            throw new IllegalArgumentException("position=" + position + " length=" + j.capacity());
        }

        // duplicate shares j's bytes but gets its own position and limit, and it starts
        // big-endian, so the byte order has to be set again.
        ByteBuffer sectionData = j.duplicate();
        sectionData.order(ByteOrder.LITTLE_ENDIAN);
        sectionData.position(position);
        sectionData.limit(j.capacity());
        return new e("temp-section", sectionData);
    }

    public e a(v.a_2 section) {
        int position = section.d;
        if (position < 0 || position >= j.capacity()) {
            throw new IllegalArgumentException("position=" + position + " length=" + j.capacity());
        }

        ByteBuffer sectionData = j.duplicate();
        sectionData.order(ByteOrder.LITTLE_ENDIAN);
        sectionData.position(position);
        // Only the start is checked; the view ends at position + section.e, and ByteBuffer.limit
        // throws IllegalArgumentException if that passes the capacity.
        sectionData.limit(position + section.e);
        return new e("section", sectionData);
    }

    /**
     * Return its SHA-1 signature.
     */
    public byte[] a(boolean reCalculate) {
        if (null == l || reCalculate) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException ex) {
                // SHA-1 is an algorithm every Java platform must provide, so this branch is
                // treated as impossible.
                throw new AssertionError();
            }

            // Bytes are fed in chunks of up to 8192; a 100-byte file hashes bytes 32 to 99, 68
            // bytes, in one pass.
            byte[] buffer = new byte[8192];
            ByteBuffer data = j.duplicate();
            data.limit(data.capacity());
            data.position(32); // start after the SHA-1 signature itself
            while (data.hasRemaining()) {
                int count = Math.min(buffer.length, data.remaining());
                data.get(buffer, 0, count);
                digest.update(buffer, 0, count);
            }
            l = digest.digest();
        }
        return l;
    }

    /**
     * Not cached, unlike the signature; the cast keeps the low 32 bits of the Adler-32 value, so
     * values above 2^31 - 1 come back negative.
     */
    public int b() throws IOException {
        Adler32 adler32 = new Adler32();
        byte[] buffer = new byte[8192];
        ByteBuffer data = j.duplicate();
        data.limit(data.capacity());
        data.position(12); // start after the checksum
        while (data.hasRemaining()) {
            int count = Math.min(buffer.length, data.remaining());
            data.get(buffer, 0, count);
            adler32.update(buffer, 0, count);
        }
        return (int) adler32.getValue();
    }

    public void c() throws IOException {
        // The signature is recomputed with reCalculate true and handed over first, because b()
        // covers every byte from offset 12 on, including the signature area, so the checksum has
        // to be taken after it.
        e sectionAt12 = this.a(12);
        byte[] signature = a(true);
        sectionAt12.a(signature);
        e sectionAt8 = this.a(8);
        int checksum = b();
        sectionAt8.h(checksum);
    }
}
