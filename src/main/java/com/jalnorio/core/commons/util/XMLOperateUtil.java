/*
 * Converts between XML text and Java objects with XStream, reading only XStream's default types
 * plus classes under com.jalnorio. One shared instance, built once on a DOM driver and restricted
 * by configure, serves the file reader and the writer. The string reader builds and configures a
 * fresh instance on every call, and it reports a parse failure or a null result as an
 * EntityException. main parses a sample policy document through the string reader and prints the
 * result.
 */
package com.jalnorio.core.commons.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.jalnorio.core.commons.exception.EntityException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class XMLOperateUtil {

	/**
	 * Built during class initialisation, so the allowlist is already in place before any static
	 * method can read with it. DomDriver loads the whole document into a DOM tree before mapping
	 * it to objects.
	 */
	private static final XStream xStream = configure(new XStream(new DomDriver()));

	/**
	 * setupDefaultSecurity must run before the wildcard: it resets the type allowlist to XStream's
	 * defaults, so a permission added earlier would be lost. "com.jalnorio.**" admits classes in that
	 * package and every subpackage, and any other non-default type is refused when read.
	 */
	private static XStream configure(XStream stream) {
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "com.jalnorio.**" });
		return stream;
	}
	
	/**
	 * Errors are not wrapped here, unlike the String overload, so FileNotFoundException and
	 * XStream conversion or security errors reach the caller as they are.
	 */
	public static Object xmlToObject(File file) throws Exception {
		// try-with-resources closes the file even when fromXML throws partway through the
		// document.
		try (InputStream input = new FileInputStream(file)) {
			return xStream.fromXML(input);
		}
	}

	/**
	 * Every Exception raised while building or parsing becomes an EntityException carrying only a
	 * fixed message, so the original cause is not attached.
	 */
	public static Object xmlToObject(String xml) throws EntityException {
		// Stays null if XStream returns null for the document, which the check below then reports.
		Object obj = null;
		try {
			// This local instance hides the static field and uses XStream's default driver rather
			// than DomDriver. It still goes through configure, so the same allowlist applies, but
			// the setup cost is paid on every call.
			XStream xStream = configure(new XStream());
			obj = xStream.fromXML(xml);
		} catch (Exception e) {
			throw new EntityException("xml格式不正确，无法转换");
		}
		// A document that parses without error but yields null gets its own message, so callers
		// never receive null from this method.
		if (obj == null) {
			throw new EntityException("xml格式不正确，转换后为空！");
		}
		return obj;
	}

	/**
	 * The allowlist limits only reading, so this writes any object. Output whose classes are
	 * neither XStream defaults nor under com.jalnorio will be refused when it is read back.
	 */
	public static String objectToXml(Object obj) {
		// XStream names elements after fully qualified class names unless aliases are set. With
		// none set here, the output has the same shape as the sample in main.
		return xStream.toXML(obj);
	}
	
	public static void main(String[] args) {
		// This multi-line form shows the layout: one PolicyCoreInfo holding an itemList of three
		// PolicyCoreItem entries, each with its own ruleInfoList.
		String policy = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<com.jalnorio.core.dto.PolicyCoreInfo>\n" +
				"  <lores>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lores>\n" +
				"  <qusTypes>DANXUAN|DUOXUAN|PANDUAN</qusTypes>\n" +
				"  <isQusRandom>false</isQusRandom>\n" +
				"  <isAnsRandom>false</isAnsRandom>\n" +
				"  <itemList>\n" +
				"    <com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"      <type>DANXUAN</type>\n" +
				"      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>\n" +
				"      <ruleInfoList>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusNum</contype>\n" +
				"          <content>1</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusScore</contype>\n" +
				"          <content>50.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusDiff</contype>\n" +
				"          <content>0.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"      </ruleInfoList>\n" +
				"    </com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"    <com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"      <type>DUOXUAN</type>\n" +
				"      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>\n" +
				"      <ruleInfoList>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusNum</contype>\n" +
				"          <content>1</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusScore</contype>\n" +
				"          <content>25.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusDiff</contype>\n" +
				"          <content>0.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"      </ruleInfoList>\n" +
				"    </com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"    <com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"      <type>PANDUAN</type>\n" +
				"      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>\n" +
				"      <ruleInfoList>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusNum</contype>\n" +
				"          <content>1</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusScore</contype>\n" +
				"          <content>25.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"        <com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"          <contype>qusDiff</contype>\n" +
				"          <content>0.0</content>\n" +
				"        </com.jalnorio.core.dto.PolicyCoreRuleInfo>\n" +
				"      </ruleInfoList>\n" +
				"    </com.jalnorio.core.dto.PolicyCoreItem>\n" +
				"  </itemList>\n" +
				"</com.jalnorio.core.dto.PolicyCoreInfo>";
		
		// Only this single-line copy is parsed. Its classes lie under com.jalnorio and so pass the
		// wildcard.
		policy = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><com.jalnorio.core.dto.PolicyCoreInfo>  <lores>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lores>  <qusTypes>DANXUAN|DUOXUAN|PANDUAN</qusTypes>  <isQusRandom>false</isQusRandom>  <isAnsRandom>false</isAnsRandom>  <itemList>    <com.jalnorio.core.dto.PolicyCoreItem>      <type>DANXUAN</type>      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>      <ruleInfoList>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusNum</contype>          <content>1</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusScore</contype>          <content>50.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusDiff</contype>          <content>0.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>      </ruleInfoList>    </com.jalnorio.core.dto.PolicyCoreItem>    <com.jalnorio.core.dto.PolicyCoreItem>      <type>DUOXUAN</type>      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>      <ruleInfoList>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusNum</contype>          <content>1</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusScore</contype>          <content>25.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusDiff</contype>          <content>0.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>      </ruleInfoList>    </com.jalnorio.core.dto.PolicyCoreItem>    <com.jalnorio.core.dto.PolicyCoreItem>      <type>PANDUAN</type>      <lore>297e27e25d1c08d2015d1c0c67fc0003|297e27e25d1c08d2015d1c0c67fd0008|297e27e25d1c08d2015d1c0c67fd000b|297e27e25d1c08d2015d1c0c67fd0010|297e27e25d1c08d2015d1c0c68010013|297e27e25d1c08d2015d1c0c68010015</lore>      <ruleInfoList>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusNum</contype>          <content>1</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusScore</contype>          <content>25.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>        <com.jalnorio.core.dto.PolicyCoreRuleInfo>          <contype>qusDiff</contype>          <content>0.0</content>        </com.jalnorio.core.dto.PolicyCoreRuleInfo>      </ruleInfoList>    </com.jalnorio.core.dto.PolicyCoreItem>  </itemList></com.jalnorio.core.dto.PolicyCoreInfo>";

		// Only EntityException needs catching, because the String overload turns every Exception
		// from parsing into one.
		try {
			// The single-line copy goes through the per-call instance, not the shared field used
			// by the other two methods.
			Object object = xmlToObject(policy);
			// What is printed depends on the toString of the parsed class.
			System.out.println(object);
		} catch (EntityException e) {
			// A failure prints only the fixed message and stack of the EntityException, because
			// the parser's own error is not attached as its cause.
			e.printStackTrace();
		}
		
	}
}
