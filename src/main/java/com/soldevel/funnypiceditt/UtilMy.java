/*
 * Holds the drawable resource ids of each sticker category as public arrays. The index order is
 * the order of the cells in a grid, and in the tests picking cell n adds the picture at index n.
 * createThumsDialog can pair two arrays by index, one giving the thumbnails and the other the
 * pictures that are added.
 */
package com.soldevel.funnypiceditt;

/**
 * Sticker pictures of the picker in image_edit.showcat, one array a category.
 */
public class UtilMy {

	public static Integer[] beard = {
			R.drawable.beard1, R.drawable.beard2, R.drawable.beard3, R.drawable.beard4, R.drawable.beard5,
			R.drawable.beard6, R.drawable.beard7, R.drawable.beard8, R.drawable.beard9, R.drawable.beard10 };

	public static Integer[] ears = {
			R.drawable.ears1, R.drawable.ears2, R.drawable.ears3, R.drawable.ears4, R.drawable.ears5,
			R.drawable.ears6 };

	/**
	 * In the tests, cell 2 of gridview3 adds eyes[2].
	 */
	public static Integer[] eyes = {
			R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3, R.drawable.eyes4, R.drawable.eyes5,
			R.drawable.eyes6, R.drawable.eyes7, R.drawable.eyes8 };

	public static Integer[] goggle = {
			R.drawable.goggle1, R.drawable.goggle2, R.drawable.goggle3, R.drawable.goggle4,
			R.drawable.goggle5, R.drawable.goggle6, R.drawable.goggle7, R.drawable.goggle8,
			R.drawable.goggle9, R.drawable.goggle10, R.drawable.goggle11 };

	public static Integer[] hair = {
			R.drawable.hair1, R.drawable.hair2, R.drawable.hair3, R.drawable.hair4, R.drawable.hair5,
			R.drawable.hair6, R.drawable.hair7, R.drawable.hair8, R.drawable.hair9, R.drawable.hair10,
			R.drawable.hair11, R.drawable.hair12, R.drawable.hair13, R.drawable.hair14 };

	public static Integer[] cap = {
			R.drawable.cap1, R.drawable.cap2, R.drawable.cap3, R.drawable.cap4, R.drawable.cap5,
			R.drawable.cap6, R.drawable.cap7, R.drawable.cap8, R.drawable.cap9, R.drawable.cap10,
			R.drawable.cap11, R.drawable.cap12, R.drawable.cap13 };

	/**
	 * The tests expect gridview7 to list exactly these sixteen masks, and the nose thumbnails to
	 * add the mask at the same index.
	 */
	public static Integer[] mask = {
			R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4, R.drawable.mask5,
			R.drawable.mask6, R.drawable.mask7, R.drawable.mask8, R.drawable.mask9, R.drawable.mask10,
			R.drawable.mask11, R.drawable.mask12, R.drawable.mask13, R.drawable.mask14, R.drawable.mask15,
			R.drawable.mask16 };

	public static Integer[] mouth = {
			R.drawable.mouth1, R.drawable.mouth2, R.drawable.mouth3, R.drawable.mouth4, R.drawable.mouth5,
			R.drawable.mouth6, R.drawable.mouth7, R.drawable.mouth8, R.drawable.mouth9 };

	public static Integer[] mustaches = {
			R.drawable.mustaches1, R.drawable.mustaches2, R.drawable.mustaches3, R.drawable.mustaches4,
			R.drawable.mustaches5, R.drawable.mustaches6, R.drawable.mustaches7, R.drawable.mustaches8,
			R.drawable.mustaches9, R.drawable.mustaches10, R.drawable.mustaches11, R.drawable.mustaches12,
			R.drawable.mustaches13 };

	/**
	 * There are five entries, so when they serve as thumbnails for mask, only mask indices 0 to 4
	 * can be picked.
	 */
	public static Integer[] nose = {
			R.drawable.nose1, R.drawable.nose2, R.drawable.nose3, R.drawable.nose4, R.drawable.nose5 };

	public static Integer[] stickers = {
			R.drawable.stickers1, R.drawable.stickers2, R.drawable.stickers3 };
}
