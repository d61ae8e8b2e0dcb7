/*
 * Buffers the whole response body in memory instead of sending it, so a filter can read it with
 * getContent, change it and write the result to the real response itself. Bytes written through
 * getOutputStream and text written through getWriter land in the same buffer. Content-length calls
 * are ignored.
 */
package com.valdalix.discovery.consumer.web.wrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Description: 缓存响应内容, so that a filter can read and rewrite the body before it is sent
 */
public class MyResponseWrapper extends HttpServletResponseWrapper {

    /**
     * Holds every byte the handler writes; nothing reaches the wrapped response from here.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private final ServletOutputStream outputStream = new ServletOutputStream() {
        @Override
        public boolean isReady() {
            // Writing to a byte array never blocks, so the stream always reports ready and ignores
            // any write listener.
            return true;
        }

        @Override
        public void setWriteListener(WriteListener writeListener) {
        }

        @Override
        public void write(int b) {
            buffer.write(b);
        }
    };

    private PrintWriter writer;

    public MyResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        if (null == writer) {
            // Made once and reused, with the response's character encoding as it stands at the
            // first call, so the encoding must be set before the first getWriter.
            writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
        }
        return writer;
    }

    /**
     * The body is rewritten before it is sent, so the length that the handler knew no longer holds.
     */
    @Override
    public void setContentLength(int len) {
    }

    @Override
    public void setContentLengthLong(long len) {
    }

    /**
     * Only pushes the writer's pending text into the buffer; the wrapped response is not flushed,
     * so nothing is committed.
     */
    @Override
    public void flushBuffer() {
        if (null != writer) {
            writer.flush();
        }
    }

    public byte[] getContent() {
        // Flushes first, because the PrintWriter holds text back until flushed and the bytes would
        // otherwise be missing from the result.
        flushBuffer();
        return buffer.toByteArray();
    }
}
