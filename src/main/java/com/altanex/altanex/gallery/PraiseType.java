/*
 * Chooses which praise endpoints and request body PraiseHelper uses.
 */
package com.altanex.altanex.gallery;

public enum PraiseType {
	Pai9CommentPraise,//pai9评论的点赞
	SaiTuPraise//赛图的点赞
}
