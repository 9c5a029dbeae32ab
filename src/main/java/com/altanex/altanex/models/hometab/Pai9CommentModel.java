/*
 * Holds one comment record with price, rating, comment text and creation time, all kept as
 * strings.
 */
package com.altanex.altanex.models.hometab;

import com.altanex.altanex.models.BaseDataModel;

public class Pai9CommentModel extends BaseDataModel {
	private static final long serialVersionUID = -3669307835165334224L;

	public String id;
	public String wid;
	public String buyprice;
	public String comment;
	public String rating;
	public String createTime;
}
