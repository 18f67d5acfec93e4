/*
 * Checks that a policy object survives conversion to XML and back, both from a string and from a
 * file. It also checks that bad documents end in EntityException with a specific message.
 */
package com.jalnorio.core.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.jalnorio.core.commons.exception.EntityException;
import com.jalnorio.core.dto.PolicyCoreInfo;
import com.jalnorio.core.dto.PolicyCoreItem;
import com.jalnorio.core.dto.PolicyCoreRuleInfo;

public class XMLOperateUtilTest {

	/**
	 * Each item carries one score rule, so the round trip covers lists nested two levels deep.
	 */
	private static PolicyCoreItem item(String type, String score) {
		PolicyCoreRuleInfo rule = new PolicyCoreRuleInfo();
		rule.setContype("qusScore");
		rule.setContent(score);
		PolicyCoreItem item = new PolicyCoreItem();
		item.setType(type);
		item.setLore("l1|l2");
		item.setRuleInfoList(new ArrayList<PolicyCoreRuleInfo>(Arrays.asList(rule)));
		return item;
	}

	@Test
	public void policyRoundTrip() throws Exception {
		PolicyCoreInfo policy = new PolicyCoreInfo();
		policy.setQusTypes("DANXUAN|PANDUAN");
		policy.setIsQusRandom(true);
		policy.setItemList(new ArrayList<PolicyCoreItem>(Arrays.asList(item("DANXUAN", "50.0"), item("PANDUAN", "25.0"))));
		String xml = XMLOperateUtil.objectToXml(policy);

		PolicyCoreInfo read = (PolicyCoreInfo) XMLOperateUtil.xmlToObject(xml);
		assertEquals(true, read.getIsQusRandom());
		assertEquals("25.0", read.getItemList().get(1).getRuleInfoList().get(0).getContent());
		// Serialising the read object has to give back exactly the same XML, so no field is lost
		// or changed in either direction.
		assertEquals(xml, XMLOperateUtil.objectToXml(read));

		File file = File.createTempFile("policy", ".xml");
		FileUtils.writeStringToFile(file, xml, StandardCharsets.UTF_8);
		assertEquals(xml, XMLOperateUtil.objectToXml(XMLOperateUtil.xmlToObject(file)));
	}

	private static void refused(String xml, String message) {
		try {
			XMLOperateUtil.xmlToObject(xml);
			fail(xml);
		} catch (EntityException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void badDocumentsEndInEntityException() {
		// An unclosed root and a root that names a class other than the policy type share one
		// message. A document that converts to null gets the other message.
		refused("<com.jalnorio.core.dto.PolicyCoreInfo>", "xml格式不正确，无法转换");
		refused("<org.apache.commons.io.FileUtils/>", "xml格式不正确，无法转换");
		refused("<null/>", "xml格式不正确，转换后为空！");
	}
}
