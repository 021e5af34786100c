/*
 * FileInputStream subclass that FileStore.requestFile hands out; its constructors and read methods
 * only pass through to the parent, so files open and read exactly as with FileInputStream.
 */
package com.evsanix.viponetoone.managers.file;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyFileInputStream extends FileInputStream {

    public MyFileInputStream(String fileName) throws FileNotFoundException {
        super(fileName);
    }

    public MyFileInputStream(FileDescriptor fd) {
        super(fd);
    }

    public MyFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }


    /**
     * Returns the next byte as 0 to 255, or -1 at end of file.
     */
    @Override
    public int read() throws IOException {
        return super.read();
    }

    @Override
    public int read(byte[] b, int offset, int size) throws IOException {
        return super.read(b, offset, size);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return super.read(b);
    }


}
