/*
 * Serializable type that returns its items, bounded to Entity, as a list.
 */
package com.renlalix.app.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable {
	List<T> getList();
}
