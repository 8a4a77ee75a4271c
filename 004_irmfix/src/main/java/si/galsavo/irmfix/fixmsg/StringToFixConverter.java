package si.galsavo.irmfix.fixmsg;

import java.io.InputStream;

import quickfix.DataDictionary;
import quickfix.Message;

import si.galsavo.irmfix.fix.IrmFixRequestBean;

public class StringToFixConverter {

	public static Message stringToFIX44(String message) {

		return stringToFIX(message, "FIX44.xml");
	}

	public static Message stringToFIX42(String message) {

		return stringToFIX(message, "FIX42.xml");
	}

	private static Message stringToFIX(String message, String xmlName) {

		Message result = null;

		InputStream stream = IrmFixRequestBean.class.getResourceAsStream("/si/galsavo/irmfix/config/" + xmlName);

		if (stream != null) {
			try {

				// Ensure that the message buffer is properly terminated
				if (message != null && message.length() > 0) {

					if (!message.substring(message.length() - 1).equals("\u0001")) {
						message += "\u0001";
					}
				}

				DataDictionary dataDictionary = new DataDictionary(stream);
				dataDictionary.setCheckFieldsOutOfOrder(false);
				dataDictionary.setCheckUserDefinedFields(false);

				result = new Message(message, dataDictionary);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
