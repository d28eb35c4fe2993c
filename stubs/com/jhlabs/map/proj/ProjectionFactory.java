/*
 * Stand-in for com.jhlabs.map.proj.ProjectionFactory of the Android port of the jhlabs Java map
 * projection library, which no registry serves. It builds the projection from proj.4 arguments
 * with org.locationtech.proj4j (served); the jhlabs spelling "+unit=" is passed as "+units=".
 */
package com.jhlabs.map.proj;

import org.locationtech.proj4j.CRSFactory;

public class ProjectionFactory {

	public static Projection fromPROJ4Specification(String[] params) {
		String[] args = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			args[i] = params[i].startsWith("+unit=") ? "+units=" + params[i].substring(6) : params[i];
		}
		return new Projection(new CRSFactory().createFromParameters(null, args).getProjection());
	}
}
