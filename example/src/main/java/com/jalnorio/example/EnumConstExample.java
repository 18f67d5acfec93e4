/*
 * Saves one EnumConst per name given after the namespace, then reads them back three ways and
 * prints each result. First it looks up the id of the first name, then it reads a native SQL page
 * of id and name rows, and last it builds a name-to-id map from that page, caches it and reads it
 * back. Both services come from the Spring context in example-context.xml, which the
 * try-with-resources block closes when main ends.
 */
package com.jalnorio.example;

import com.jalnorio.core.bean.EnumConst;
import com.jalnorio.core.commons.cache.service.CacheService;
import com.jalnorio.core.commons.cache.util.CacheUtil;
import com.jalnorio.core.commons.hibernate.service.GeneralService;
import com.jalnorio.core.commons.util.Page;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：保存一个命名空间下的若干 EnumConst，按名称查 id，分页读出，再放入缓存并读回
 */
public class EnumConstExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		// A namespace and at least one name are required; otherwise it prints the usage and exits
		// with status 2 before any bean is created.
		if (args.length < 2) {
			System.err.println("usage: EnumConstExample NAMESPACE NAME [NAME ...]");
			System.exit(2);
		}
		String namespace = args[0];
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml")) {
			// The bean is looked up by its raw GeneralService type and assigned to a typed
			// variable, which is the unchecked conversion that the annotation on main suppresses.
			GeneralService<EnumConst> service = context.getBean(GeneralService.class);
			for (int i = 1; i < args.length; i++) {
				EnumConst enumConst = new EnumConst();
				enumConst.setNamespace(namespace);
				enumConst.setName(args[i]);
				service.save(enumConst);
			}
			System.out.println("id of " + args[1] + ": " + service.getIdByName("EnumConstBy" + namespace, args[1], null));

			// pageSize 10 and startIndex 0 give only the first ten rows by name, so with more than
			// ten names the map below holds ten entries while getTotalCount still reports all of
			// them.
			Page page = service.getMapPageBySQL("select id, name from EnumConst where namespace=:namespace order by name",
					Collections.<String, Object> singletonMap("namespace", namespace), 10, 0);
			System.out.println("page of " + page.getTotalCount() + ": " + page.getItems());

			Map<String, Object> names = new HashMap<String, Object>();
			for (Object item : page.getItems()) {
				// Each item is a column-to-value Map because getMapPageBySQL was used; a repeated
				// name overwrites the earlier id in names.
				Map<String, Object> row = (Map<String, Object>) item;
				names.put((String) row.get("name"), row.get("id"));
			}
			CacheService cache = context.getBean(CacheService.class);
			String key = CacheUtil.getCacheKey(namespace, "EnumConst");
			cache.putMap(key, names);
			System.out.println("cached under " + key + ": " + cache.getMap(key));
		}
	}
}
