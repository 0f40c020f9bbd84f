/*
 * Holds the window a parse reads, data[readPos..writePos), and parsedPos, which the parser sets to
 * how far it got.
 */
package unnamed;

/** The bytes a parse works on, data[readPos..writePos), and how far it got. */
class ParseBuffer {
    private byte[] data;
    private int readPos;
    private int writePos;
    private int parsedPos;

    /**
     * Keeps the array itself, not a copy; parsedPos keeps its old value.
     */
    void set(byte[] data, int readPos, int writePos) {
        this.data = data;
        this.readPos = readPos;
        this.writePos = writePos;
    }

    byte[] getData() {
        return data;
    }

    int getReadPos() {
        return readPos;
    }

    int getWritePos() {
        return writePos;
    }

    void setParsedPos(int parsedPos) {
        this.parsedPos = parsedPos;
    }

    int getParsedPos() {
        return parsedPos;
    }
}
