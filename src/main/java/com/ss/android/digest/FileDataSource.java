/*
 * Adapts a local file to the DataSource interface by passing reads, length, positioning and
 * closing to one RandomAccessFile opened in the constructor, so the segment digest code can sample
 * any file on disk.
 */
package com.ss.android.digest;

import app.ads.core.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements DataSource {
   public final RandomAccessFile file;

   public FileDataSource(File file) throws FileNotFoundException {
      this.file = new RandomAccessFile(file, StringDecoder.decode(""));
   }

   @Override
   public int read(byte[] buf, int offset, int count) throws IOException {
      return this.file.read(buf, offset, count);
   }

   @Override
   public long length() throws IOException {
      return this.file.length();
   }

   /**
    * Only the position is used here; the length hint is ignored.
    */
   @Override
   public void seek(long position, long length) throws IOException {
      this.file.seek(position);
   }

   @Override
   public void close() throws IOException {
      this.file.close();
   }
}
