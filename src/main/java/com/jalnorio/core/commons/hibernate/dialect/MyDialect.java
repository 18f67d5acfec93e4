package com.jalnorio.core.commons.hibernate.dialect;

import java.sql.Types;

import org.hibernate.dialect.MySQL5Dialect;
import org.hibernate.type.StandardBasicTypes;

/**
 * Maps JDBC column types to Hibernate types for native results read without an explicit type:
 * DECIMAL to BigDecimal, LONGVARCHAR and BINARY to String. The MariaDB driver reports BINARY
 * columns as VARBINARY, so that type is read as String too.
 */
public class MyDialect extends MySQL5Dialect {
	public MyDialect() {
		registerHibernateType(Types.DECIMAL, StandardBasicTypes.BIG_DECIMAL.getName());
		registerHibernateType(Types.LONGVARCHAR, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.BINARY, StandardBasicTypes.STRING.getName());
		registerHibernateType(Types.VARBINARY, StandardBasicTypes.STRING.getName());
	}
}
