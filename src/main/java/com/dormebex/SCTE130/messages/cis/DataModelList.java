package com.dormebex.SCTE130.messages.cis;

import com.dormebex.SCTE130.SCTE130MessageFactory;
import com.dormebex.SCTE130.SCTE130MessageFactoryLocator;
import com.dormebex.SCTE130.SCTE130Namespaces;
import com.dormebex.SCTE130.messages.MessageInterface;
import com.dormebex.SCTE130.messages.core.ContentDataModel;
import com.dormebex.SCTE130.utils.SCTE130Utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The <strong>DataModelList</strong> element contains a list of one or more
 * ContentDataModels supported by the calling CIS unit.
 *
 * <br><br>
 *
 * See the XSD documentation for information on all the fields.
 */
public class DataModelList implements MessageInterface {
	/**
	 * The dataModels
	 */
	private List<ContentDataModel> dataModels = null;

	/**
	 * The XML element constant for a DataModelList.
	 */
	public static final String ELE_DATA_MODEL_LIST = "DataModelList";

	/**
	 * Allocate org.w3c.dom.Element into its java beans.
	 *
	 * @param element
	 * @throws Exception
	 */
	public DataModelList(Element element) throws Exception {
		NodeList list = element.getChildNodes();
		for (int indx = 0; indx < list.getLength(); indx++) {
			Node node = list.item(indx);
			if (!(node instanceof Element)) {
				continue;
			}
			Element child = (Element) node;
			SCTE130MessageFactory factory = SCTE130MessageFactoryLocator.getMessageFactory(child);
			Object obj = factory.allocateSCTE130Message(child);
			if (obj instanceof ContentDataModel) {
				if (dataModels == null) {
					dataModels = new ArrayList<ContentDataModel>();
				}
				dataModels.add((ContentDataModel) obj);
			}
		}
	}

	/**
	 * Allocate a DataModelList.
	 */
	public DataModelList() {
	}

	/**
	 * Allocate a DataModelList
	 *
	 * @param dataModels List of ContentDataModels.
	 */
	public DataModelList(List<ContentDataModel> dataModels) {
		this.dataModels = dataModels;
	}

	/**
	 * Returns true if this object and the passed in object are equal.
	 *
	 * @param obj The object to compare.
	 * @return Returns true if this object and the passed in object are equal.
	 */
	public boolean equals(MessageInterface obj) {
		DataModelList other = (DataModelList) obj;
		SCTE130Utils dUtils = SCTE130Utils.getInstance();

		if (!SCTE130Utils.listsEqual(getDataModels(), other.getDataModels())) {
			dUtils.devLog("DataModelList equality check failed. Data Models don't match.");
			return false;
		}

		return true;
	}

	/**
	 * Allocates java beans fields into org.w3c.dom.Element
	 *
	 * @return Allocates java beans fields into org.w3c.dom.Element
	 * @throws SOAPException
	 */
	public SOAPElement getSOAPElement() throws SOAPException {
		SCTE130Namespaces nameSpaces = SCTE130Namespaces.getInstance();
		SOAPFactory factory = SOAPFactory.newInstance();
		SOAPElement modelList = factory.createElement(ELE_DATA_MODEL_LIST, "cis", nameSpaces.getURIForName("cis"));
		nameSpaces.populateNamespace(modelList, "cis");

		SCTE130Utils.addChildElementList(modelList, getDataModels());
		return modelList;
	}

	/**
	 * Get the List of ContentDataModels
	 *
	 * @return Returns the List of ContentDataModels.
	 */
	public List<ContentDataModel> getDataModels() {
		return dataModels;
	}

	/**
	 * Set the List of ContentDataModels
	 *
	 * @param dataModels The List of ContentDataModels.
	 */
	public void setDataModels(List<ContentDataModel> dataModels) {
		this.dataModels = dataModels;
	}

}
