/*
 * Moves a fixed set of IPTC-style fields between an IptcData object and XMP packet text, using
 * numeric tag codes that toPropName maps to XMP property names. Reading goes through loadImageXmp
 * or validateXmp, then extractFields: the packet comes from the JunoManager, is cut after its
 * closing xmpmeta tag, is analyzed into the shared parser, and each field is fetched with
 * getTagText. writeToImage reloads the packet into the same parser, sets each non-null field with
 * setTagValue and stores the rebuilt packet back in the image. buildXmpBytes instead fills a fresh
 * XMPMeta through writeProperty, whose pending list records written tags so that array values are
 * replaced on later writes rather than added to.
 */
package app.metadata;

import com.xmpcore.lib_xmpcore.XMPDataID;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.xmpcore.lib_xmpcore.XMPPacketParser;
import com.adobe.xmp.XMPPathFactory;
import com.adobe.xmp.options.PropertyOptions;
import com.adobe.xmp.options.SerializeOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import iptc.IptcData;
import norvabex.image.ImageMetadata.ImageSegmentType;

/**
 * Reads and writes IPTC-style fields (title, creator, location, ...) in an
 * image's XMP packet.
 */
public final class XmpMetadataHandler{
	
	/**
	 * Shared packet model: AnalyzeData loads it, getTagText reads from it, setTagValue changes it
	 * and createXMPPacket serializes it, so those calls only see each other's work through this
	 * one instance.
	 */
	public XMPPacketParser parser;

	// Current XMP packet text.
	public String xmpText;
	
	// Tags already written by writeProperty, with their values.
	public final ArrayList pending = new ArrayList();
    
	/**
	 * xmpText stays null until loadImageXmp, writeToImage or validateXmp assigns it, and
	 * extractFields returns an unfilled IptcData until then.
	 */
	public XmpMetadataHandler() {
		super();
		parser = new XMPPacketParser();
		xmpText = null;
	}

	/**
	 * @return The XMP property for the given tag code, or kStrXMPDataID_unknown
	 * if no match found.
	 */
	public static XMPDataID.propNameTable toPropName(int iptc){
		
		XMPDataID.propNameTable retVal = null;
		
		// Every property returned here also has a case in typeOf and in writeProperty's namespace
		// switch; a new code needs all three, or it gets the unknown type and the IPTC core
		// namespace by default.
		switch(iptc){
    		case 2097153:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_XMPLabel;
    			break;
    		case 2097154:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_XMPRating;
    			break;
    		case 268435473:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_IPTCExtEvent;
    			break;						
    		case 0x205:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_DCTitle;
    			break;				
    		case 0x219:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_DCSubject;
    			break;				
    		case 0x250:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_DCCreator;
    			break;				
    		case 0x278:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_DCDescription;
    			break;
    		case 0x20F:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSCategory;
    			break;		
    		case 0x214:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSSupplementalCategory;
    			break;		
    		case 0x228:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSInstructions;
    			break;		
    		case 0x237:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSDateCreated;
    			break;		
    		case 0x26E:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSCredit;
    			break;		
    		case 0x273:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSSource;
    			break;			
    		case 0x269:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSHeadline;
    			break;		
    		case 0x267:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSTransmissionRef;
    			break;	
    		case 0x25F:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSState;
    			break;		
    		case 0x265:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSCountry;	
    			break;					
    		case 0x25A:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSCity;
    			break;	
    		case 0x255:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSAuthorsPosition;
    			break;	
    		case 0x27A:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_PSCaptionWriter;
    			break;	
    		default:
    			retVal = XMPDataID.propNameTable.kStrXMPDataID_unknown;
    			break;
		}
		return retVal;
	}
	
    // Value type of each property: ordered array, bag, language alternative or plain text.
    public static XMPDataID.eXMPType typeOf(XMPDataID.propNameTable property) {
        // writeProperty picks its XMP call from this result: plain text becomes a simple property,
        // and each array kind picks the PropertyOptions for appendArrayItem.
        switch (property) {
			case kStrXMPDataID_DCCreator:
                return XMPDataID.eXMPType.kXMPType_PropNam;
      
            case kStrXMPDataID_DCSubject:
            case kStrXMPDataID_PSSupplementalCategory:
                return XMPDataID.eXMPType.kXMPType_BagTx;
            
            case kStrXMPDataID_DCTitle:
            case kStrXMPDataID_DCDescription:
            case kStrXMPDataID_IPTCExtEvent:
                return XMPDataID.eXMPType.kXMPType_AltTx;
          
            case kStrXMPDataID_XMPLabel:
            case kStrXMPDataID_XMPRating:   
            case kStrXMPDataID_PSCategory:
			case kStrXMPDataID_PSInstructions:
			case kStrXMPDataID_PSDateCreated:
			case kStrXMPDataID_PSAuthorsPosition:
			case kStrXMPDataID_PSCity:
			case kStrXMPDataID_PSState:
			case kStrXMPDataID_PSCountry:
			case kStrXMPDataID_PSTransmissionRef:
			case kStrXMPDataID_PSHeadline:
			case kStrXMPDataID_PSCredit:
			case kStrXMPDataID_PSSource:
			case kStrXMPDataID_PSCaptionWriter:
                return XMPDataID.eXMPType.kXMPType_Text;  
            default:
                return XMPDataID.eXMPType.kXMPType_Unknown;
        }
    }
	
	public static Boolean isAllEmpty(IptcData data) {
		// The result is TRUE only when all 17 fields equal the empty string; a null field counts
		// as filled, because "".equals(null) is false.
		Boolean isValid = Boolean.FALSE;
		if ("".equals(data.creator) && "".equals(data.jobId) && "".equals(data.title) && "".equals(data.headline)
		   && "".equals(data.city) && "".equals(data.description) && "".equals(data.creatorsJobTitle) && "".equals(data.credit)
		   && "".equals(data.keywords) && "".equals(data.supplementalCategories) && "".equals(data.descriptionWriter) && "".equals(data.instructions)
		   && "".equals(data.source) && "".equals(data.category) && "".equals(data.country) && "".equals(data.provinceOrState)
		   && "".equals(data.event)) 
			isValid = Boolean.TRUE;
		
		return isValid;
	}
	
	/**
	 * Returns TRUE only when a packet was found and the parser analyzed it with a zero result; the
	 * parser keeps that packet for extractFields.
	 */
	public final Boolean loadImageXmp(JunoManager jm){
        Boolean loadSuccess = Boolean.TRUE;
        String xmpData = jm.getIptcText(ImageSegmentType.XMP);
	    
	    // Cuts off whatever follows the closing tag: "<x:xmpmeta>…</x:xmpmeta><?xpacket end?>"
	    // splits into two parts, so the trailer is dropped and the tag restored; text ending
	    // exactly at the tag gives one part, because split drops trailing empty strings, and is
	    // kept as it is.
	    String[] xpacketEnd = xmpData.split("</x:xmpmeta>");
		if(xpacketEnd.length == 2)
		{
			xmpData = xpacketEnd[0]+"</x:xmpmeta>";	
		}
		else if(xpacketEnd.length > 2)
		{
			// More than two parts means a closing tag followed by more text and then a further
			// closing tag, and the packet is rejected without touching xmpText.
			return Boolean.FALSE;
		}
	    xmpText = xmpData;	
	
	    if(xmpText == null || xmpText.isEmpty()){
				loadSuccess = Boolean.FALSE;
		}else{
			// AnalyzeData signals success with 0; any other value makes the load fail.
			int flag = parser.AnalyzeData(xmpText.getBytes());    
		
			if (flag != 0)
			{
				loadSuccess = Boolean.FALSE;
			}
		}
		return loadSuccess;
	}
	 
	/**
	 * A null value leaves the parser's existing data for that tag as it is, while an empty string
	 * is stored and replaces it with a single empty value.
	 */
	public final void setTagValue(int tag, String value){
		   if(value == null){
				return;
			}
			ArrayList<String> vals = new ArrayList<String>();
            vals.add(value); 
			parser.setTagData(tag, vals);
	   }		
   
	/**
	 * Builds a one-element value list, chooses the namespace and value type from the tag code,
	 * writes the value into xmp, then records the tag and value in pending; a null val writes and
	 * records nothing.
	 */
	public final void writeProperty(XMPMeta xmp, int tag, String val){		   
    	if(val != null){    	
			ArrayList<String> vals = new ArrayList<String>();
    		vals.add(val);
		
			// Kept as the namespace for any property the switch below does not name, such as
			// kStrXMPDataID_unknown.
			String NS_URI = "http://iptc.org/std/Iptc4xmpCore/1.0/xmlns/";		

            switch (toPropName(tag)) {
				case kStrXMPDataID_DCTitle:
                case kStrXMPDataID_DCSubject:
                case kStrXMPDataID_DCCreator:
				case kStrXMPDataID_DCDescription:
					NS_URI = "http://purl.org/dc/elements/1.1/";
					break;
									
				case kStrXMPDataID_XMPLabel:
                case kStrXMPDataID_XMPRating: 
					NS_URI = "http://ns.adobe.com/xap/1.0/";
					break;
					
				case kStrXMPDataID_PSCategory:
                case kStrXMPDataID_PSSupplementalCategory:
                case kStrXMPDataID_PSInstructions:
				case kStrXMPDataID_PSDateCreated:
				case kStrXMPDataID_PSAuthorsPosition:
				case kStrXMPDataID_PSCity:
				case kStrXMPDataID_PSState:
				case kStrXMPDataID_PSCountry:
				case kStrXMPDataID_PSTransmissionRef:
				case kStrXMPDataID_PSHeadline:
				case kStrXMPDataID_PSCredit:
				case kStrXMPDataID_PSSource:
				case kStrXMPDataID_PSCaptionWriter:
					NS_URI = "http://ns.adobe.com/photoshop/1.0/";
					break;
				
				case kStrXMPDataID_IPTCExtEvent:
					NS_URI = "http://iptc.org/std/Iptc4xmpExt/2008-02-29/";
					break; 											
			}   
            // The property name and its type both come from the same toPropName lookup, so a tag
            // code without a mapping gets the unknown name and type.
            String property = toPropName(tag).getString(); 
            XMPDataID.eXMPType type = XmpMetadataHandler.typeOf(toPropName(tag));            
            	// vals always holds exactly one value here, so the size checks in both branches
            	// never return early.
            	if(type == XMPDataID.eXMPType.kXMPType_Text){
            	    if(vals.size() != 1) return;
            		try{
            	        PropertyOptions options = new PropertyOptions(0);            	
            	        
            	        xmp.setProperty(NS_URI, property, vals.get(0), options);
            	    }catch(XMPException ex){
            	    	ex.toString();
            	    	return;
            	    }
            	}else{	
            		// a tag written before is replaced, not appended to
            		if(hasPendingTag(tag)){         
                		xmp.deleteProperty(NS_URI, property);
                	}               
                            	                        
            	    PropertyOptions options = null;
            	    
        			// Bags become unordered arrays, language alternatives become alt-text arrays,
        			// and the creator type becomes an ordered array.
        			switch(XmpMetadataHandler.typeOf(toPropName(tag))){
            			case kXMPType_BagTx:
            				options = new PropertyOptions().setArray(true);
            				break;
            				
            			case kXMPType_AltTx:
            				options = new PropertyOptions().setArrayAltText(true);
            				break;
            				
            			case kXMPType_PropNam:
            				options = new PropertyOptions().setArrayOrdered(true);
            				break;                                                                        		
            		}        	        		
    				for(int i = 0; i < vals.size(); i++){
						try{
							// Each alt-text item gets an xml:lang qualifier of x-default; i+1
							// turns the zero-based loop index into XMP's one-based array index, so
							// the single value qualifies item 1.
							if(XmpMetadataHandler.typeOf(toPropName(tag)) == XMPDataID.eXMPType.kXMPType_AltTx){
							    if(vals.size() != 1) return;        			
								xmp.appendArrayItem(NS_URI, property, options, vals.get(i), null);
								xmp.setQualifier(NS_URI, XMPPathFactory.composeArrayItemPath(property, i+1), "http://www.w3.org/XML/1998/namespace", 
				                                "xml:lang", "x-default");
				            }else{
								xmp.appendArrayItem(NS_URI, property, options, vals.get(i), null);							
							}
						}catch(XMPException ex){
							ex.toString();
						}
					}																	
            	}
            	   
                    // The first write of a tag adds one PendingProperty, and later writes
                    // overwrite its values in place, so pending holds at most one entry per tag
                    // code.
                    if(!hasPendingTag(tag)){
        		       PendingProperty pp = new PendingProperty();
        		       pp.tagCode = 0;
        		       pp.values = new ArrayList();
        		     
        		       pp.tagCode = tag;
        		       
        		       for(int i = 0; i < vals.size(); i++){
        		    	   pp.values.add(vals.get(i));   		    	   
        		       }   
        		       pending.add(pp);    		       
        	       }else{
        	           for(int i = 0; i < pending.size(); i++){
        	    	   		if(((PendingProperty)pending.get(i)).tagCode == tag){
        	    	       		((PendingProperty)pending.get(i)).values.clear();
        	    		   		for(int j = 0; j < vals.size(); j++){
        		    	   			((PendingProperty)pending.get(i)).values.add(vals.get(j));   		    	   
        		       			}  
        	    	   		}
        	       	    }        		       
        	       }
    	}    	
	}
	   
   /**
    * Unlike buildXmpBytes, this edits the image's existing packet through the parser, so fields
    * that are null in iptc keep their stored values.
    */
   public final void writeToImage(JunoManager jm, IptcData iptc){
	   String xmpData= jm.getIptcText(ImageSegmentType.XMP);
  
	   String[] xpacketEnd = xmpData.split("</x:xmpmeta>");
		if(xpacketEnd.length == 2)
		{
			xmpData = xpacketEnd[0]+"</x:xmpmeta>";	
		}
		else if(xpacketEnd.length > 2)
		{
			return;
		}
	   xmpText = xmpData;
	
	   // no packet yet: start from an empty 20000-character buffer
	   if(xmpText == null || xmpText.isEmpty()){		
			StringBuffer sb = new StringBuffer();
			sb.setLength(20000);	
			xmpText = sb.toString();
		}
	   		
	   // Nothing is written back unless the packet, or the blank buffer, is analyzed with a zero
	   // result.
	   int flag = parser.AnalyzeData(xmpText.getBytes());
	   
	   if (flag == 0){	
		   	// Each code here is mapped by toPropName, for example 0x250 to kStrXMPDataID_DCCreator
		   	// and 268435473 to kStrXMPDataID_IPTCExtEvent, and the same code is used for each
		   	// field in buildXmpBytes and extractFields.
		   	setTagValue(0x250, iptc.creator);
		   	setTagValue(0x267, iptc.jobId);
		   	setTagValue(0x205, iptc.title);
		   	setTagValue(0x269, iptc.headline);
		   	setTagValue(0x25A, iptc.city);
		   	setTagValue(0x278, iptc.description);
		   	setTagValue(0x255, iptc.creatorsJobTitle);
		   	setTagValue(0x26E, iptc.credit);
		   	setTagValue(0x219, iptc.keywords);
		   	setTagValue(0x214, iptc.supplementalCategories);
		   	setTagValue(0x27A, iptc.descriptionWriter);
		   	setTagValue(0x228, iptc.instructions);
		   	setTagValue(0x273, iptc.source);
		   	setTagValue(0x20F, iptc.category);
		   	setTagValue(0x265, iptc.country);
		   	setTagValue(0x25F, iptc.provinceOrState);
		   	setTagValue(268435473, iptc.event);	   	
		   	
		   	byte[] data = parser.createXMPPacket();	
		   	// A null packet from the parser leaves the image's XMP segment unchanged.
		   	if(data != null){
				ImageSegmentType xType = ImageSegmentType.XMP;
	       	// The XMP segment type's own tag code is the key under which the raw packet bytes are
	       	// stored in the image.
	       	int type = xType.getTagCode();
	       	int dataLength = data.length;
	       	jm.getJunoInstance().SetExifTagValueBinary(type, data, dataLength);
	      }
	   }
   }
   
   /**
    * Starts from an empty XMPMeta on each call, so the output holds only the non-null fields of
    * iptc; pending is never cleared, so tags written by earlier calls on this handler are deleted
    * before they are written again here.
    */
   public final byte[] buildXmpBytes(IptcData iptc) {
	   	byte[] buffer = null;
		XMPMeta xmp;
		
		xmp = XMPMetaFactory.create();
	   	writeProperty(xmp, 0x250, iptc.creator);
	   	writeProperty(xmp, 0x267, iptc.jobId);
	   	
	   	writeProperty(xmp, 0x205, iptc.title);
	   	writeProperty(xmp, 0x269, iptc.headline);
	   	writeProperty(xmp, 0x25A, iptc.city);
	   	writeProperty(xmp, 0x278, iptc.description);
	   	writeProperty(xmp, 0x255, iptc.creatorsJobTitle);
	   	writeProperty(xmp, 0x26E, iptc.credit);
	   	writeProperty(xmp, 0x219, iptc.keywords);
	   	writeProperty(xmp, 0x214, iptc.supplementalCategories);
	   	
	   	writeProperty(xmp, 0x27A, iptc.descriptionWriter);
	   	writeProperty(xmp, 0x228, iptc.instructions);
	   	writeProperty(xmp, 0x273, iptc.source);
	   	writeProperty(xmp, 0x20F, iptc.category);
	   	writeProperty(xmp, 0x265, iptc.country);
	   	writeProperty(xmp, 0x25F, iptc.provinceOrState);
	   	writeProperty(xmp, 268435473, iptc.event);  
	   	
	   	if(xmp == null) return buffer;
	   	
	   	try{
			SerializeOptions sOptions = new SerializeOptions();
			// Canonical format gives one fixed RDF layout for the same properties; a serialization
			// failure leaves buffer null for the caller.
			sOptions.setUseCanonicalFormat(true);
			buffer = XMPMetaFactory.serializeToBuffer(xmp, sOptions);
		}catch(XMPException ex){
			ex.toString();			
		}
		
	   	return buffer;	   	
   }
   
   /**
    * Two checks in order: the text must first parse as namespace-aware XML, and only then is it
    * handed to the parser, whose nonzero result also fails validation; on success the parser holds
    * this packet as loadImageXmp would.
    */
   public final Boolean validateXmp(String xmpData){
	   Boolean validXmp = Boolean.TRUE;
	    
	   String[] xpacketEnd = xmpData.split("</x:xmpmeta>");
		if(xpacketEnd.length == 2)
		{
			xmpData = xpacketEnd[0]+"</x:xmpmeta>";	
		}
		else if(xpacketEnd.length > 2)
		{
			return Boolean.FALSE;
		}
	    xmpText = xmpData;
	    
	   if(xmpText == null || xmpText.isEmpty()){
			validXmp = Boolean.FALSE;
		}else{
	      InputStream is = new ByteArrayInputStream(xmpText.getBytes(StandardCharsets.UTF_8));
	      try {
     		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
     		factory.setNamespaceAware(true);
     		// refuse DTDs so no external entity is ever resolved
     		try {
     			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
     		} catch (ParserConfigurationException ignored) {
     		}
     		// Together with the DTD refusal above, entity references are left unexpanded during
     		// the well-formedness check.
     		factory.setExpandEntityReferences(false);
     		DocumentBuilder builder = factory.newDocumentBuilder();
			builder.parse(is);
	      } catch (Exception ex) {
	    	  validXmp = Boolean.FALSE;
	      }  
	      
	      if(validXmp.booleanValue()){
	    	  int flag = parser.AnalyzeData(xmpText.getBytes());    
		   
	    	  if (flag != 0){
	    		  validXmp = Boolean.FALSE;
	    	  }
	      }
		}
	     
	  return validXmp;			   
   }
   
	public final String getTagText(int tagCode)
	{
		// Returns the single stored value, or "" when the tag is absent, has no values or has more
		// than one; for example, keywords stored as two separate items read back as "".
		if(!parser.isExistTag(tagCode) || parser.getDataNum(tagCode) == 0){
			return "";
		}else if(parser.getDataNum(tagCode) > 1){
			parser.getDataNum(tagCode);
			return "";
		}
		
		return parser.getTagData(tagCode, 0);
	}
   
    /**
     * A linear scan over pending by tag code, used by writeProperty to decide between adding a
     * record and replacing an existing one.
     */
    public final boolean hasPendingTag(int tc){
	
		for(int i = 0; i < pending.size(); i++){
			if(((PendingProperty)pending.get(i)).tagCode == tc)
				return true;
		}
		return false;
	}
	
	// Reads every field from the loaded packet, then releases the parser and the packet.
	public final IptcData extractFields(){
		IptcData iptc = new IptcData();
		
		// Without a loaded packet, every field keeps the value a new IptcData gives it, and the
		// parser is kept.
		if(xmpText != null && !xmpText.isEmpty()){
			
				iptc.creator = getTagText(0x250);
				iptc.jobId = getTagText(0x267);			
				iptc.title = getTagText(0x205);
				iptc.headline = getTagText(0x269);
				iptc.city = getTagText(0x25A);
				iptc.description = getTagText(0x278);
				iptc.creatorsJobTitle = getTagText(0x255);
				iptc.credit = getTagText(0x26E);							 
				iptc.keywords = getTagText(0x219);
				iptc.supplementalCategories = getTagText(0x214);
				iptc.descriptionWriter = getTagText(0x27A);
				iptc.instructions = getTagText(0x228);
				iptc.source = getTagText(0x273);
				iptc.category = getTagText(0x20F);
				iptc.country = getTagText(0x265);			
				iptc.provinceOrState = getTagText(0x25F);
				iptc.event = getTagText(268435473);

			// Reading is one-shot: once extracted, the parser and packet are gone, and any later
			// call that uses parser needs it to be assigned again first.
			parser = null;
			xmpText = null;			
	    }
		return iptc;	
	}
};
