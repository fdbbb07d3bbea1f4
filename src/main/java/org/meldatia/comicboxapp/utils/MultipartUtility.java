/*
 * Calls must come in a fixed order: the constructor, any number of addFilePart calls, then a
 * single finish. The constructor already calls getOutputStream, so it connects and can throw
 * IOException before any part is added. Header text goes through writer while file bytes go
 * straight to outputStream. Because both write to the same stream, writer is flushed around every
 * raw write so the pieces go out in order.
 */
package org.meldatia.comicboxapp.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends files as a multipart/form-data POST over HttpURLConnection. The request opens in the
 * constructor; finish closes it and returns the response's lines.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private HttpURLConnection httpConn;
    private String charset;
    private OutputStream outputStream;
    private PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary must not occur in the uploaded bytes. It is "----" followed by the current
        // millisecond clock.
        boundary = "----" + System.currentTimeMillis();

        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
        // With autoflush on, PrintWriter flushes only on println, printf and format, not on
        // append, so this class calls flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(uploadFile.getName()).append("\"").append(LINE_FEED);
        writer.append("Content-Type: application/octet-stream").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Without this flush, buffered header text could reach the stream after the file bytes
        // written below.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        // The loop copies at most 4096 bytes per read until read returns -1. An empty file writes
        // no bytes and yields an empty part.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // This CRLF ends the part's content before the next boundary line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the request and reads the answer, the error text too when the server refuses.
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();

        // The final boundary carries a trailing "--". Closing writer also closes outputStream,
        // which ends the request body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();

        int status = httpConn.getResponseCode();
        // From status 400 up, getInputStream throws, so the error body is read instead. The error
        // stream can be null when the server sent no body, which leaves the list empty.
        InputStream in = status < 400 ? httpConn.getInputStream() : httpConn.getErrorStream();
        if (in != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
        }
        // disconnect runs only when every read above succeeded.
        httpConn.disconnect();

        return response;
    }
}
