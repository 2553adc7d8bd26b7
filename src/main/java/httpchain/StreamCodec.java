/*
 * Performs one HTTP/1.1 exchange over a socket that is already open. exchange writes the request
 * line, Host and the request's headers. It then parses the status line and headers and returns a
 * response whose body is a BodyStream over the same buffered input. readLine serves both header
 * parsing and chunk framing. Every request sends Connection: close, so a body with neither a
 * length nor chunking ends when the server closes the socket.
 */
package httpchain;

import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.ResponseBody;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Writes an HTTP/1.1 request to a socket and reads the response; the body streams from the socket. */
public final class StreamCodec {
    private final Socket socket;

    public StreamCodec(Socket socket) {
        this.socket = socket;
    }

    public HttpResponse exchange(HttpRequest request) throws IOException {
        URL url = request.url;
        // An empty path is sent as "/". getFile keeps the query, so path /a with query b=1 is sent
        // as /a?b=1.
        StringBuilder head = new StringBuilder(request.method).append(' ')
                .append(url.getFile().isEmpty() ? "/" : url.getFile()).append(" HTTP/1.1\r\nHost: ").append(url.getHost());
        // -1 means the URL named no port, so Host then carries only the host name.
        if (url.getPort() != -1) {
            head.append(':').append(url.getPort());
        }
        head.append("\r\n");
        // headers is a flat list of alternating names and values: entry i is a name and i + 1 is
        // its value. The list must hold an even number of entries.
        for (int i = 0; i < request.headers.size(); i += 2) {
            head.append(request.headers.get(i)).append(": ").append(request.headers.get(i + 1)).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        // ISO-8859-1 writes each char below 256 as a single byte.
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();

        // Buffered once and kept, because the same stream feeds the headers and then the body.
        // Bytes read ahead during header parsing stay available to the body.
        InputStream in = new BufferedInputStream(socket.getInputStream());
        // "HTTP/1.1 200 OK": the code is at 9 to 12 and the message follows it.
        String status = readLine(in);
        int code;
        try {
            // A line shorter than 12 chars or with a non-numeric code throws an index or
            // number-format exception. Both are caught as RuntimeException and reported as a
            // protocol error.
            code = Integer.parseInt(status.substring(9, 12));
        } catch (RuntimeException e) {
            throw new ProtocolException("Unexpected status line: " + status);
        }
        // In "HTTP/1.1 404 Not Found" the message starts at index 13 and is "Not Found". A bare
        // "HTTP/1.1 204" gives an empty message.
        String message = status.length() > 13 ? status.substring(13) : "";
        long length = -1;
        boolean chunked = false;
        // The loop stops at the blank line that ends the headers. A line with no colon, or
        // starting with one, gets an empty name and matches nothing.
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            String name = colon > 0 ? line.substring(0, colon).trim() : "";
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Length")) {
                // A later Content-Length replaces an earlier one. A value that is not a number
                // throws NumberFormatException.
                length = Long.parseLong(value);
            } else if (name.equalsIgnoreCase("Transfer-Encoding") && value.equalsIgnoreCase("chunked")) {
                chunked = true;
            }
        }
        // A chunked body reports length -1, since its size is only known once it has been read.
        return new HttpResponse(code, message, new ResponseBody(new BodyStream(in, chunked, length), chunked ? -1 : length));
    }

    /**
     * Reads up to LF and drops every CR, so CRLF and a bare LF both end a line. Each byte becomes
     * one char. An end of stream before LF throws EOFException.
     */
    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new EOFException("Unexpected end of stream");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Ends the body at its Content-Length, at the last chunk, or else where the server closes. */
    static final class BodyStream extends FilterInputStream {
        private final boolean chunked;
        /** Bytes left in the body or in the current chunk; -1 when the length is unknown. */
        private long remaining;
        /**
         * Only after the first chunk is there a CRLF, ending the previous chunk's data, to skip
         * before the next size line.
         */
        private boolean firstChunk = true;
        /**
         * Once set, reads return -1 without touching the socket again.
         */
        private boolean done;
        private boolean closed;

        BodyStream(InputStream in, boolean chunked, long length) {
            super(in);
            this.chunked = chunked;
            // A chunked body starts with no bytes in hand, which makes the first read fetch a
            // chunk size.
            this.remaining = chunked ? 0 : length;
        }

        @Override
        public int read() throws IOException {
            // Goes through the bulk read so a single byte obeys the same framing. The mask turns
            // byte 0xff into 255 rather than -1.
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (closed) {
                throw new IOException("Stream closed");
            }
            // At a chunk boundary, this skips the CRLF after the previous chunk and parses the hex
            // size, ignoring any ";extension". "1a;x=y" sets remaining to 26. A size of 0 marks
            // the last chunk, and the check below then ends the body.
            if (chunked && remaining == 0 && !done) {
                if (!firstChunk) {
                    readLine(in);
                }
                firstChunk = false;
                String size = readLine(in);
                int extension = size.indexOf(';');
                remaining = Long.parseLong((extension >= 0 ? size.substring(0, extension) : size).trim(), 16);
            }
            // This ends a chunked body at its zero-size chunk, or a Content-Length body once fully
            // read. A Content-Length of 0 ends at once.
            if (done || remaining == 0) {
                done = true;
                return -1;
            }
            // Never asks for more than is left, so the next chunk header stays unread. When the
            // length is unknown, it reads as much as the caller asks.
            int read = in.read(buffer, offset, remaining < 0 ? count : (int) Math.min(count, remaining));
            // An end of stream is normal only when the length is unknown. With bytes still owed,
            // the body was cut short.
            if (read == -1) {
                if (remaining > 0) {
                    throw new EOFException("Unexpected end of body");
                }
                done = true;
                return -1;
            }
            // A remaining of -1 is left alone, so an unknown length stays unknown. With 10 left
            // and 4 read, 6 remain.
            if (remaining > 0) {
                remaining -= read;
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            closed = true;
            super.close();
        }

        @Override
        public long skip(long count) throws IOException {
            // Skips by reading into a buffer of at most 8192 bytes, so one call may skip fewer
            // bytes than asked. At the end, -1 becomes 0.
            byte[] skipped = new byte[(int) Math.min(count, 8192)];
            return Math.max(read(skipped, 0, skipped.length), 0);
        }

        @Override
        public boolean markSupported() {
            return false;
        }

        @Override
        public int available() throws IOException {
            // Counts only buffered bytes that belong to the body, never more than remaining. After
            // the end it is 0.
            return done ? 0 : (int) (remaining < 0 ? in.available() : Math.min(remaining, in.available()));
        }
    }
}
