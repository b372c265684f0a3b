/*
 * Runs each consumer call once against the server whose base URL is the first argument, and prints
 * every result to standard output. One GenericAsoClientImpl is built from a token URL (base +
 * "/tsec"), a service URL (base + "/aso") and a JSON credentials string, and SendDocumentsByMail,
 * CreateCustomerDocumentData and SendDocumentInfo all share it.
 */
import com.rensatec.aso.client.GenericAsoClientImpl;
import com.rensatec.aso.consumer.CreateCustomerDocumentData;
import com.rensatec.aso.consumer.SendDocumentInfo;
import com.rensatec.aso.consumer.SendDocumentsByMail;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AsoExample {

	public static void main(String[] args) throws Exception {

		// BasicConfigurator logs to the console, and the INFO level hides DEBUG output.
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
		// args[0] is required: with no arguments this throws ArrayIndexOutOfBoundsException before
		// any request is made.
		String base = args[0];
		GenericAsoClientImpl client = new GenericAsoClientImpl(base + "/tsec", base + "/aso", "{\"user\": \"example\"}");

		SendDocumentsByMail mail = new SendDocumentsByMail(client);
		System.out.println("simple: " + mail.simple("https://docs/1", "data", "ana@example.com", "secret", "P01"));
		System.out.println("complete: " + mail.complete("C1", "Lopez", null, "Ana", "S1",
				"https://docs/1", "data", "ana@example.com", "secret", "P01"));
		System.out.println("v02: " + mail.v02("Ana", "data", "ana@example.com", "secret", "P01"));

		CreateCustomerDocumentData documentData = new CreateCustomerDocumentData(client);
		print("sendEUBMHttp", documentData.sendEUBMHttp("A", "C1", "B1", "U1", "WEB", "INE", "RN1", "D1"));
		// This call passes fourteen arguments and the next passes thirteen; per the tests, only
		// the fourteen-argument form sends procedureType.
		print("sendEUG4Http (14)", documentData.sendEUG4Http("A", "B1", "C1", "TIT", "RP1", "01", "ALTA",
				"PR1", "SV1", "D1", "M1", "INE", "RN1", "PT1"));
		print("sendEUG4Http (13)", documentData.sendEUG4Http("A", "B1", "C1", "TIT", "RP1", "01", "ALTA",
				"PR1", "SV1", "D1", "M1", "INE", "RN1"));

		System.out.println("buildPayloadV04: "
				+ new SendDocumentInfo(client).buildPayloadV04("RN1", "Rensatec", "contract.pdf", "2026-12-12"));
	}

	/**
	 * EntityUtils.toString reads the whole response entity into one string.
	 */
	private static void print(String job, HttpResponse response) throws Exception {

		System.out.println(job + ": " + response.getStatusLine() + " " + EntityUtils.toString(response.getEntity()));
	}
}
