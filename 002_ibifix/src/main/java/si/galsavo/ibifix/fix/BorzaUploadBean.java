/*
 * Exports client or responsible-agent data for a given day, records every exported line in audit
 * tables, and posts the text as a CSV file to a submission service when it holds more than a
 * header line. Each public method fetches the export text and passes it to saveContent, which
 * persists an XAudit row plus one XAuditD row per CRLF-separated line. Only when more than a
 * header exists does it call upload. That method obtains a bearer token through a password-grant
 * form post to the token endpoint and posts the file to the Submit endpoint for the given type
 * code. The submission id and status from the response JSON are copied onto the same XAudit, which
 * is persisted again whether the call succeeded or failed.
 */
package si.galsavo.ibifix.fix;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.net.ssl.SSLContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.ssl.SSLContextBuilder;

import si.galsavo.ibifix.entity.XAudit;
import si.galsavo.ibifix.entity.XAuditD;
import si.galsavo.ibifix.ibi.BorzaExportBeanLocal;
import si.galsavo.ibifix.util.atdc.Submission;
import si.galsavo.irmfix.util.IrmDebug;

@Stateless
public class BorzaUploadBean implements BorzaUploadBeanLocal {

	@PersistenceContext private EntityManager em;

	@EJB private EnvBeanLocal envBean;
	@EJB private BorzaExportBeanLocal exportBean;

	/**
	 * Set by init at the start of every upload and then used by both getAuthToken and upload, so
	 * init must run before either builds a client.
	 */
	private HttpClientBuilder clientBuilder;

	@Override
	public void uploadClients(Date dan) {
		String data = exportBean.exportClients(dan);
		
		System.out.println("Clients: " + data);
		
		XAudit xAudit = saveContent("C", data, dan);
		// Type code "1" becomes the last segment of the Submit URL; an audit marked empty skips
		// the network call entirely.
		if (!xAudit.isEmpty()) upload(data, "LJSE_clients.csv", "1", xAudit);

	}

	@Override
	public void uploadResponsibleAgents(Date dan) {
		String data = exportBean.exportResponsibleAgents(dan);
		
		System.out.println("ResponsibleAgents: " + data);
		
		XAudit xAudit = saveContent("A", data, dan);
		// Same flow as clients, but with type code "2" and the responsible-agent file name.
		if (!xAudit.isEmpty()) upload(data, "LJSE_ResponsibleAgent.csv", "2", xAudit);

	}

	private XAudit saveContent(String tip, String data, Date dan) {
		XAudit result = new XAudit();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		// Dates are compared at day granularity: for today's export the audit keeps the current
		// time, while for any other day the passed date is stored unchanged.
		if (sdf.format(dan).equals(sdf.format(new Date()))) {
			result.setDt(new Date());
		} else {
			result.setDt(dan);
		}
		result.setUsr("IrmFix");
		// The audit row is persisted before the detail rows are written, because each detail row
		// is keyed by the id read from it.
		em.persist(result);
		
		// a single line (the header only) means there is nothing to send
		int count = saveContentData(result.getxAuditId(), tip, data);
		// An empty export still splits into one element, so it counts as 1 and is marked empty;
		// "header\r\nrow" counts as 2 and is sent.
		if (count <= 1) {
			result.setMsg("Ni podatkov za pošiljanje.");
			em.persist(result);
		}
		result.setEmpty(count <= 1);
		return result;
	}
	
	private int saveContentData(int xAuditId, String tip, String data) {
		int result = 0;
		// Only CRLF separates lines, so LF-only text counts as one line; String.split drops
		// trailing empty strings, so a final CRLF adds no row.
		String[] lines = data.split("\r\n");
		for (String line : lines) {
			
			XAuditD xad = new XAuditD();
			xad.setXAuditId(xAuditId);
			xad.setTip(tip);
			xad.setLine(line);
			em.persist(xad);
			
			result++;
		}
		return result;
	}
	
	
	private void upload(String data, String filename, String typeCode, XAudit xAudit) {
		try {
			init();

			String authToken = getAuthToken();
			
			MultipartEntityBuilder mpeBuilder = MultipartEntityBuilder.create();
			InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8"));
			mpeBuilder.addBinaryBody("upload", is, ContentType.MULTIPART_FORM_DATA, filename);
			HttpEntity entity = mpeBuilder.build();
			
			CloseableHttpClient client = clientBuilder.build();
			HttpPost post = new HttpPost(envBean.getATDCURL() + "/Submit/" + typeCode);
			post.addHeader("Authorization", "Bearer " + authToken);
			post.setEntity(entity);
			
			CloseableHttpResponse response = client.execute(post);
			try {
				xAudit.setHttpStatus(response.getStatusLine().getStatusCode());
				HttpEntity responseEntity = response.getEntity();
				
				System.out.println(responseEntity);
				
				// response entity
				Scanner s = new Scanner(responseEntity.getContent()).useDelimiter("\\A");
				// The "\\A" delimiter makes the whole stream a single token; an empty body yields
				// "".
				String json = s.hasNext() ? s.next() : "";
				System.out.println("Response Content: " + json);
				
				Gson gson = new Gson();
				Submission submission = gson.fromJson(json, Submission.class);

				System.out.println("SubmissionId: " + submission.SubmissionId);
				xAudit.setSubmissionId(submission.SubmissionId);

				if (submission.SubmissionStatus != null) {
					System.out.println("SubmissionStatus Id: " + submission.SubmissionStatus.Id + ", Description: " + submission.SubmissionStatus.Description);
					xAudit.setSubmissionStatusId(submission.SubmissionStatus.Id);
					// Descriptions are capped at 250 characters, so a 300-character description
					// keeps its first 250.
					xAudit.setSubmissionStatus(submission.SubmissionStatus.Description != null ? submission.SubmissionStatus.Description.substring(0,  Math.min(submission.SubmissionStatus.Description.length(), 250)) : null);
					xAudit.setMsg(xAudit.getSubmissionStatus());
				}
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exception messages get the same 250-character cap, with a fixed fallback text when
			// the exception has no message.
			xAudit.setMsg(e.getMessage() != null ? e.getMessage().substring(0, Math.min(e.getMessage().length(), 250)) : "Napaka 01.");
		}
		// Runs on both the success and the exception path, so the HTTP status, submission data or
		// error message is stored.
		em.persist(xAudit);
	}
	
	private void init() throws Exception {
    	SSLContextBuilder sslContextBuilder = SSLContextBuilder.create();
    	SSLContext sslContext = sslContextBuilder.build();
		SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(sslContext, new DefaultHostnameVerifier());
		
		clientBuilder = HttpClients.custom().setSSLHostnameVerifier(new DefaultHostnameVerifier()).setSSLSocketFactory(sslSocketFactory);
	}

    /**
     * Returns the access_token field from the JSON body, or null when the endpoint answers
     * anything but 200 or omits the field.
     */
    private String getAuthToken() throws Exception {
        String result = null;

        String address = envBean.getATDCURL() + "/token";
		IrmDebug.log("ATDC URL: " + address);
		CloseableHttpClient client = clientBuilder.build();        
        HttpPost post = new HttpPost(address);
        
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
        params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
        params.add(new BasicNameValuePair("grant_type", "password"));
        params.add(new BasicNameValuePair("username", envBean.getATDCUser()));    
        params.add(new BasicNameValuePair("password", envBean.getATDCPass()));
        post.setEntity(new UrlEncodedFormEntity(params));        
        
        CloseableHttpResponse response = client.execute(post);
        try {
        	System.out.println("Response: " + response);
        	
        	if (response.getStatusLine().getStatusCode() == 200) {
	            HttpEntity entity = response.getEntity();
	
	            Scanner s = new Scanner(entity.getContent()).useDelimiter("\\A");
				String json = s.hasNext() ? s.next() : "";
				
				Gson gson = new Gson();
				// Gson maps the JSON object into Properties, so top-level string fields can be
				// read with getProperty.
				Properties data = gson.fromJson(json, Properties.class);
	
				result = data.getProperty("access_token");        	
        	}
        } finally {
        	response.close();
        }
        
        return result;
    }
}
