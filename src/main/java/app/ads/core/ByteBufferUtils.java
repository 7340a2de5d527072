/*
 * Helpers for moving bytes between files, ByteBuffers, arrays and streams. mapFile memory-maps a
 * whole file read-only; toByteArray returns the buffer's contents up to its limit, sharing the
 * backing array when it exactly matches; writeToFile writes a buffer from position 0 and flushes
 * it; the nested stream reads a buffer through the InputStream API, advancing the buffer's own
 * position.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferUtils {
   static {
      new AtomicReference<>();
   }

   @NonNull
   public static ByteBuffer mapFile(@NonNull File file) throws IOException {
      FileChannel channel = null;
      RandomAccessFile randomAccessFile = null;
      MappedByteBuffer buffer;
      try {
         // A ByteBuffer is int-indexed, so files over Integer.MAX_VALUE bytes are rejected, as are
         // empty files.
         long length = file.length();
         if (length > 2147483647L) {
            throw new IOException(StringDecoder.decode(""));
         }

         if (length == 0L) {
            throw new IOException(StringDecoder.decode(""));
         }

         randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
         channel = randomAccessFile.getChannel();
         // load() pulls the mapped pages into memory now; the mapping stays valid after the
         // channel and file are closed below.
         buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
      } catch (Throwable e) {
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }

         if (randomAccessFile != null) {
            try {
               randomAccessFile.close();
            } catch (IOException ignored) {
            }
         }

         throw e;
      }

      try {
         channel.close();
      } catch (IOException ignored) {
      }

      try {
         randomAccessFile.close();
      } catch (IOException ignored) {
      }

      return buffer;
   }

   @NonNull
   public static InputStream asInputStream(@NonNull ByteBuffer buffer) {
      return new ByteBufferInputStream(buffer);
   }

   @NonNull
   public static byte[] toByteArray(@NonNull ByteBuffer buffer) {
      BufferRange range;
      // Only a writable heap buffer exposes its array; read-only or direct buffers go straight to
      // the copy path.
      if (!buffer.isReadOnly() && buffer.hasArray()) {
         range = new BufferRange(buffer.array(), buffer.arrayOffset(), buffer.limit());
      } else {
         range = null;
      }

      byte[] bytes;
      // The backing array is returned as-is only when it starts at offset 0 and the limit covers
      // all of it, so callers then share and can modify the buffer's storage.
      if (range != null && range.offset == 0 && range.limit == range.array.length) {
         bytes = buffer.array();
      } else {
         // The copy reads through a read-only view from index 0 to the limit, leaving the original
         // buffer's position untouched; e.g. a 16-byte array with limit 10 yields a new 10-byte
         // array.
         ByteBuffer readOnly = buffer.asReadOnlyBuffer();
         bytes = new byte[readOnly.limit()];
         ((Buffer) readOnly).position(0);
         readOnly.get(bytes);
      }

      return bytes;
   }

   public static void writeToFile(@NonNull ByteBuffer buffer, @NonNull File file) throws IOException {
      ((Buffer) buffer).position(0);
      FileChannel channel = null;
      RandomAccessFile randomAccessFile = null;
      try {
         randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
         channel = randomAccessFile.getChannel();
         channel.write(buffer);
         // force(false) pushes the file content to storage before returning; metadata is not
         // forced.
         channel.force(false);
         channel.close();
         randomAccessFile.close();
      } catch (Throwable e) {
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }

         if (randomAccessFile != null) {
            try {
               randomAccessFile.close();
            } catch (IOException ignored) {
            }
         }

         throw e;
      }

      try {
         channel.close();
      } catch (IOException ignored) {
      }

      try {
         randomAccessFile.close();
      } catch (IOException ignored) {
      }
   }

   /**
    * Plain holder for a backing array with its offset and limit, used only to test whether the
    * array can be returned directly.
    */
   public static final class BufferRange {
      public final byte[] array;
      public final int offset;
      public final int limit;

      public BufferRange(@NonNull byte[] array, int offset, int limit) {
         this.array = array;
         this.offset = offset;
         this.limit = limit;
      }
   }

   public static class ByteBufferInputStream extends InputStream {
      /**
       * -1 means no mark has been set; reset then throws.
       */
      public int markPos = -1;
      @NonNull
      public final ByteBuffer byteBuffer;

      public ByteBufferInputStream(@NonNull ByteBuffer byteBuffer) {
         this.byteBuffer = byteBuffer;
      }

      @Override
      public int available() {
         return this.byteBuffer.remaining();
      }

      @Override
      public synchronized void mark(int readLimit) {
         // readLimit is ignored: the mark stays valid however far the stream reads afterwards.
         this.markPos = this.byteBuffer.position();
      }

      @Override
      public boolean markSupported() {
         return true;
      }

      @Override
      public int read() {
         int value;
         if (!this.byteBuffer.hasRemaining()) {
            value = -1;
         } else {
            value = this.byteBuffer.get() & 0xFF;
         }

         return value;
      }

      @Override
      public int read(@NonNull byte[] bytes, int offset, int length) {
         if (!this.byteBuffer.hasRemaining()) {
            return -1;
         } else {
            // Requests are clamped to what remains; e.g. asking for 100 with 30 left copies and
            // returns 30.
            length = Math.min(length, this.available());
            this.byteBuffer.get(bytes, offset, length);
            return length;
         }
      }

      @Override
      public synchronized void reset() throws IOException {
         if (this.markPos == -1) {
            throw new IOException(StringDecoder.decode(""));
         } else {
            ((Buffer) this.byteBuffer).position(this.markPos);
         }
      }

      @Override
      public long skip(long count) {
         if (!this.byteBuffer.hasRemaining()) {
            return -1L;
         } else {
            // Skipping moves the buffer position forward by at most the remaining bytes; e.g.
            // skip(50) with 20 left moves 20.
            long skipped = Math.min(count, (long)this.available());
            ByteBuffer buffer = this.byteBuffer;
            ((Buffer) buffer).position((int)((long)buffer.position() + skipped));
            return skipped;
         }
      }
   }
}
