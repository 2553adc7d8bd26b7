/*
 * open connects within the connect timeout and, for https, finishes the TLS handshake before
 * returning. newCodec then applies the chain's read timeout and wraps the socket, and close ends
 * it.
 */
package app.net.chain;

import app.http.HttpClient;

import httpchain.RealChain;
import httpchain.StreamCodec;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** A socket to the URL's host; https gets TLS with the host name checked. */
public final class Connection {
    public final Socket socket;

    private Connection(Socket socket) {
        this.socket = socket;
    }

    static Connection open(URL url, int connectTimeout) throws IOException {
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(url.getHost(), port), connectTimeout);
            if ("https".equals(url.getProtocol())) {
                // The TLS layer wraps the connected socket. autoClose true means closing it also
                // closes the plain socket.
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, url.getHost(), port, true);
                SSLParameters parameters = tls.getSSLParameters();
                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                tls.setSSLParameters(parameters);
                // Handshaking here makes certificate and host-name failures surface inside open,
                // where the catch closes the socket.
                tls.startHandshake();
                return new Connection(tls);
            }
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return new Connection(socket);
    }

    public StreamCodec newCodec(HttpClient client, RealChain chain, StreamAllocation allocation) throws IOException {
        // Each read then waits at most readTimeout milliseconds; a value of 0 waits forever.
        socket.setSoTimeout(chain.readTimeout);
        return new StreamCodec(socket);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
