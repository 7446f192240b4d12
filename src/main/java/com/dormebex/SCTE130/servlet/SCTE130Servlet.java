/*
 * Reads an XML request body, builds an SCTE130 message with the factory found for its root
 * element, and answers a service check request with a service check response as text/xml. GET and
 * POST both go through processRequest, and other message types get an empty body.
 */
package com.dormebex.SCTE130.servlet;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.ServiceCheckRequest;
import com.dormebex.SCTE130.messages.core.ServiceCheckResponse;
import com.dormebex.SCTE130.utils.SCTE130Utils;
import com.dormebex.SCTE130.utils.Serializer;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

public class SCTE130Servlet extends HttpServlet {
	public static final long serialVersionUID = 1L;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		System.out.println("SCTE130Servlet Starts.");
	}

	public void destroy() {

	}

	/**
	 * Any failure, such as unreadable XML or no matching factory, is rethrown as a
	 * ServletException. The output stream is flushed and closed in either case.
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ServletOutputStream out = response.getOutputStream();
		
		try {
			// A length that is not known (-1, as for a chunked body) reads the body to its end.
			boolean lengthKnown = request.getContentLength() >= 0;
			byte[] data = new byte[lengthKnown ? request.getContentLength() : 8192];
			ServletInputStream inputStream = request.getInputStream();
			// A single read may return only part of the body, so keep reading until it is complete.
			int bytesRead = 0;
			while (bytesRead < data.length) {
				int thisRead = inputStream.read(data, bytesRead, data.length - bytesRead);
				if (thisRead < 0) {
					break;
				}
				bytesRead += thisRead;
				// For a chunked body of 10000 bytes, the 8192-byte buffer fills and doubles to
				// 16384. The next read adds 1808 bytes, EOF follows, and the buffer is trimmed to
				// 10000.
				if (!lengthKnown && bytesRead == data.length) {
					data = Arrays.copyOf(data, 2 * data.length);
				}
			}
			if (!lengthKnown) {
				data = Arrays.copyOf(data, bytesRead);
			}
			// After trimming, an unknown-length body always passes this check. It only fails for a
			// declared length the body did not reach, for example Content-Length 500 with only 300
			// bytes sent.
			if (bytesRead != data.length) {
				throw new Exception("Failed to read " + data.length + " bytes of data.");
			}

			Element ele = SCTE130Utils.getElementFromByteArray(data);
			// Writes the parsed element to standard output before any handling.
			Serializer ser = new Serializer(System.out);
			ser.serialize(ele);

			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(ele);
			MessageInterface message = (MessageInterface)factory.allocateSCTE130Message(ele);

			MessageInterface theResponse = null;
			if (message instanceof ServiceCheckRequest) {
				ServiceCheckRequest theRequest = (ServiceCheckRequest)message;
				// The response carries the request's message id along with fixed strings.
				theResponse = new ServiceCheckResponse("messageId", "ident", "system", theRequest.getMessageId(), null, null); 
			}

			if (theResponse != null) {
				// Construct the response.
				byte[] outputData = SCTE130Utils.SOAPElementToByteArray(theResponse.getSOAPElement());
				response.setContentLength(outputData.length);
				response.setContentType("text/xml");
				out.write(outputData);	
			} else {
				// No body is written in this case, so the client gets an empty response.
				System.out.println("The response is NULL.");
			}
			
		} catch (Exception e) {
			throw new ServletException(e);
		} finally {
			if (out != null) {
				try { out.flush(); } catch (IOException ignore) {}
				try { out.close(); } catch (IOException ignore) {}
			}
		}
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.processRequest(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		System.out.println("Handling HTTP POST request.");
		this.processRequest(request, response);
	}
	
	public String getServletInfo() {
		return "A servlet to process SCTE130 Message Requests.";
	}
}
