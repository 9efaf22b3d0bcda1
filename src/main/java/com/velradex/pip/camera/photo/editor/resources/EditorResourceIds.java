/*
 * Holds process-wide static tables of Android drawable resource ids for an editor's letter glyphs,
 * picture-in-picture frames, borders, backgrounds and shapes, along with a few shared mutable
 * values (two cached bitmaps, an effect flag, an app name and text keys). There are no methods;
 * readers index straight into the arrays, and most tables are parallel, so one index picks related
 * drawables across several arrays. The font tables have 26 entries ordered a to z, the three pip
 * tables have 40 entries each, and the shape tables have 50 each in the same order. The border and
 * background icon tables each carry one extra leading icon, so icon index i matches entry i - 1 of
 * the full-size table. Every field is static, so any value written here is seen by all code in the
 * process until it is reassigned.
 */
package com.velradex.pip.camera.photo.editor.resources;

import android.graphics.Bitmap;

import com.velradex.pip.camera.photo.editor.R;

/**
 * This class maintains all the resources ids
 */
public class EditorResourceIds {

	/**
	 * A static Bitmap reference that starts as null, so code reading it before any assignment must
	 * handle null. Whatever bitmap is stored here stays reachable for as long as the class is
	 * loaded, unless the field is reassigned or set back to null.
	 */
	public static Bitmap cachedBitmap;
	/**
	 * The alternate bitmap chosen in place of cachedBitmap while colorEffectApplied is true. Like
	 * cachedBitmap it defaults to null, so setting the flag without first storing a bitmap here
	 * leaves readers with null.
	 */
	public static Bitmap cachedOverlayBitmap;
	/**
	 * True while the letter's background shows a colour effect, so that redraws use
	 * cachedOverlayBitmap instead of cachedBitmap.
	 */
	public static boolean colorEffectApplied = false;
	
	/**
	 * A display string held in a non-final static field, so any code can reassign it, and every
	 * later read in the process sees the new value.
	 */
	public static String appName = "PIP Camera Photo Editor";
	
	
	
	/* Text features */
	public static String textKey = "text";
	/**
	 * The key strings "text", "text_type", "text_style" and "text_count" are all different, so
	 * values stored under them in one keyed container do not overwrite each other. None of them is
	 * final, so a writer and a reader only agree on a key if neither has reassigned the field in
	 * between.
	 */
	public static String textTypeKey = "text_type";
	/**
	 * Paired by value with textTypeKey. Any code that stores or looks up the style entry must read
	 * this same field, because a literal copy of the string would stop matching if the field were
	 * changed.
	 */
	public static String textStyleKey = "text_style";
	/**
	 * A count stored under this key lets a reader know how many text entries to expect. The key
	 * only names the entry; the count itself is written and read elsewhere.
	 */
	public static String textCountKey = "text_count";

	/* Text Fonts */

	public static final int[] coasterBlackFontAlphaMaskIds = {
			R.drawable.coaster_black_font_amask,
			R.drawable.coaster_black_font_bmask,
			R.drawable.coaster_black_font_cmask,
			R.drawable.coaster_black_font_dmask,
			R.drawable.coaster_black_font_emask,
			R.drawable.coaster_black_font_fmask,
			R.drawable.coaster_black_font_gmask,
			R.drawable.coaster_black_font_hmask,
			R.drawable.coaster_black_font_imask,
			R.drawable.coaster_black_font_jmask,
			R.drawable.coaster_black_font_kmask,
			R.drawable.coaster_black_font_lmask,
			R.drawable.coaster_black_font_mmask,
			R.drawable.coaster_black_font_nmask,
			R.drawable.coaster_black_font_omask,
			R.drawable.coaster_black_font_pmask,
			R.drawable.coaster_black_font_qmask,
			R.drawable.coaster_black_font_rmask,
			R.drawable.coaster_black_font_smask,
			R.drawable.coaster_black_font_tmask,
			R.drawable.coaster_black_font_umask,
			R.drawable.coaster_black_font_vmask,
			R.drawable.coaster_black_font_wmask,
			R.drawable.coaster_black_font_xmask,
			R.drawable.coaster_black_font_ymask,
			R.drawable.coaster_black_font_zmask };

	/**
	 * Holds 26 mask ids ordered a to z, index-aligned with gillSansUltraBoldFontLetterIds. Entry i
	 * here is the mask for glyph i there. For a lowercase ASCII letter ch, ch - 'a' gives the
	 * index, so 'm' gives 12, which selects ..._mmask and ..._m. Any index outside 0 to 25, such
	 * as an upper-case letter, a digit or a space fed through the same subtraction, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] gillSansUltraBoldFontAlphaMaskIds = {
			R.drawable.gill_sans_ultra_bold_regular_font_amask,
			R.drawable.gill_sans_ultra_bold_regular_font_bmask,
			R.drawable.gill_sans_ultra_bold_regular_font_cmask,
			R.drawable.gill_sans_ultra_bold_regular_font_dmask,
			R.drawable.gill_sans_ultra_bold_regular_font_emask,
			R.drawable.gill_sans_ultra_bold_regular_font_fmask,
			R.drawable.gill_sans_ultra_bold_regular_font_gmask,
			R.drawable.gill_sans_ultra_bold_regular_font_hmask,
			R.drawable.gill_sans_ultra_bold_regular_font_imask,
			R.drawable.gill_sans_ultra_bold_regular_font_jmask,
			R.drawable.gill_sans_ultra_bold_regular_font_kmask,
			R.drawable.gill_sans_ultra_bold_regular_font_lmask,
			R.drawable.gill_sans_ultra_bold_regular_font_mmask,
			R.drawable.gill_sans_ultra_bold_regular_font_nmask,
			R.drawable.gill_sans_ultra_bold_regular_font_omask,
			R.drawable.gill_sans_ultra_bold_regular_font_pmask,
			R.drawable.gill_sans_ultra_bold_regular_font_qmask,
			R.drawable.gill_sans_ultra_bold_regular_font_rmask,
			R.drawable.gill_sans_ultra_bold_regular_font_smask,
			R.drawable.gill_sans_ultra_bold_regular_font_tmask,
			R.drawable.gill_sans_ultra_bold_regular_font_umask,
			R.drawable.gill_sans_ultra_bold_regular_font_vmask,
			R.drawable.gill_sans_ultra_bold_regular_font_wmask,
			R.drawable.gill_sans_ultra_bold_regular_font_xmask,
			R.drawable.gill_sans_ultra_bold_regular_font_ymask,
			R.drawable.gill_sans_ultra_bold_regular_font_zmask };

	/**
	 * Cooper Black masks, a to z, at the same indices as cooperBlackFontLetterIds. The array
	 * reference is final, but the elements are not. Assigning into this array changes the table
	 * for every reader in the process, and it can break the pairing with the letter table.
	 */
	public static final int[] cooperBlackFontAlphaMaskIds = {
			R.drawable.cooper_black_regular_font_amask,
			R.drawable.cooper_black_regular_font_bmask,
			R.drawable.cooper_black_regular_font_cmask,
			R.drawable.cooper_black_regular_font_dmask,
			R.drawable.cooper_black_regular_font_emask,
			R.drawable.cooper_black_regular_font_fmask,
			R.drawable.cooper_black_regular_font_gmask,
			R.drawable.cooper_black_regular_font_hmask,
			R.drawable.cooper_black_regular_font_imask,
			R.drawable.cooper_black_regular_font_jmask,
			R.drawable.cooper_black_regular_font_kmask,
			R.drawable.cooper_black_regular_font_lmask,
			R.drawable.cooper_black_regular_font_mmask,
			R.drawable.cooper_black_regular_font_nmask,
			R.drawable.cooper_black_regular_font_omask,
			R.drawable.cooper_black_regular_font_pmask,
			R.drawable.cooper_black_regular_font_qmask,
			R.drawable.cooper_black_regular_font_rmask,
			R.drawable.cooper_black_regular_font_smask,
			R.drawable.cooper_black_regular_font_tmask,
			R.drawable.cooper_black_regular_font_umask,
			R.drawable.cooper_black_regular_font_vmask,
			R.drawable.cooper_black_regular_font_wmask,
			R.drawable.cooper_black_regular_font_xmask,
			R.drawable.cooper_black_regular_font_ymask,
			R.drawable.cooper_black_regular_font_zmask };

	/**
	 * Punk Kid masks, a to z, kept index-aligned with punkKidFontLetterIds. Adding or reordering
	 * an entry here without making the same change there pairs each glyph with the wrong mask. For
	 * example, removing the 'b' mask would shift 'c' (index 2) onto the 'd' mask.
	 */
	public static final int[] punkKidFontAlphaMaskIds = {
			R.drawable.punk_kid_regular_font_amask,
			R.drawable.punk_kid_regular_font_bmask,
			R.drawable.punk_kid_regular_font_cmask,
			R.drawable.punk_kid_regular_font_dmask,
			R.drawable.punk_kid_regular_font_emask,
			R.drawable.punk_kid_regular_font_fmask,
			R.drawable.punk_kid_regular_font_gmask,
			R.drawable.punk_kid_regular_font_hmask,
			R.drawable.punk_kid_regular_font_imask,
			R.drawable.punk_kid_regular_font_jmask,
			R.drawable.punk_kid_regular_font_kmask,
			R.drawable.punk_kid_regular_font_lmask,
			R.drawable.punk_kid_regular_font_mmask,
			R.drawable.punk_kid_regular_font_nmask,
			R.drawable.punk_kid_regular_font_omask,
			R.drawable.punk_kid_regular_font_pmask,
			R.drawable.punk_kid_regular_font_qmask,
			R.drawable.punk_kid_regular_font_rmask,
			R.drawable.punk_kid_regular_font_smask,
			R.drawable.punk_kid_regular_font_tmask,
			R.drawable.punk_kid_regular_font_umask,
			R.drawable.punk_kid_regular_font_vmask,
			R.drawable.punk_kid_regular_font_wmask,
			R.drawable.punk_kid_regular_font_xmask,
			R.drawable.punk_kid_regular_font_ymask,
			R.drawable.punk_kid_regular_font_zmask };

	/**
	 * Coaster Black letter drawables, a to z, in the same order as coasterBlackFontAlphaMaskIds
	 * above. The values are int resource ids, not images, so they must be decoded through the
	 * Android resource system, for example with BitmapFactory.decodeResource, before drawing.
	 */
	public static final int[] coasterBlackFontLetterIds = {
			R.drawable.coaster_black_font_a, R.drawable.coaster_black_font_b,
			R.drawable.coaster_black_font_c, R.drawable.coaster_black_font_d,
			R.drawable.coaster_black_font_e, R.drawable.coaster_black_font_f,
			R.drawable.coaster_black_font_g, R.drawable.coaster_black_font_h,
			R.drawable.coaster_black_font_i, R.drawable.coaster_black_font_j,
			R.drawable.coaster_black_font_k, R.drawable.coaster_black_font_l,
			R.drawable.coaster_black_font_m, R.drawable.coaster_black_font_n,
			R.drawable.coaster_black_font_o, R.drawable.coaster_black_font_p,
			R.drawable.coaster_black_font_q, R.drawable.coaster_black_font_r,
			R.drawable.coaster_black_font_s, R.drawable.coaster_black_font_t,
			R.drawable.coaster_black_font_u, R.drawable.coaster_black_font_v,
			R.drawable.coaster_black_font_w, R.drawable.coaster_black_font_x,
			R.drawable.coaster_black_font_y, R.drawable.coaster_black_font_z };

	/**
	 * Gill Sans Ultra Bold glyphs, a to z. Index 0 is 'a' and index 25 is 'z', matching
	 * gillSansUltraBoldFontAlphaMaskIds entry for entry.
	 */
	public static final int[] gillSansUltraBoldFontLetterIds = {
			R.drawable.gill_sans_ultra_bold_regular_font_a,
			R.drawable.gill_sans_ultra_bold_regular_font_b,
			R.drawable.gill_sans_ultra_bold_regular_font_c,
			R.drawable.gill_sans_ultra_bold_regular_font_d,
			R.drawable.gill_sans_ultra_bold_regular_font_e,
			R.drawable.gill_sans_ultra_bold_regular_font_f,
			R.drawable.gill_sans_ultra_bold_regular_font_g,
			R.drawable.gill_sans_ultra_bold_regular_font_h,
			R.drawable.gill_sans_ultra_bold_regular_font_i,
			R.drawable.gill_sans_ultra_bold_regular_font_j,
			R.drawable.gill_sans_ultra_bold_regular_font_k,
			R.drawable.gill_sans_ultra_bold_regular_font_l,
			R.drawable.gill_sans_ultra_bold_regular_font_m,
			R.drawable.gill_sans_ultra_bold_regular_font_n,
			R.drawable.gill_sans_ultra_bold_regular_font_o,
			R.drawable.gill_sans_ultra_bold_regular_font_p,
			R.drawable.gill_sans_ultra_bold_regular_font_q,
			R.drawable.gill_sans_ultra_bold_regular_font_r,
			R.drawable.gill_sans_ultra_bold_regular_font_s,
			R.drawable.gill_sans_ultra_bold_regular_font_t,
			R.drawable.gill_sans_ultra_bold_regular_font_u,
			R.drawable.gill_sans_ultra_bold_regular_font_v,
			R.drawable.gill_sans_ultra_bold_regular_font_w,
			R.drawable.gill_sans_ultra_bold_regular_font_x,
			R.drawable.gill_sans_ultra_bold_regular_font_y,
			R.drawable.gill_sans_ultra_bold_regular_font_z };

	/**
	 * Cooper Black glyphs in alphabetical order, 26 entries. The mask for entry i is
	 * cooperBlackFontAlphaMaskIds[i], so 'z' at index 25 pairs with ..._zmask.
	 */
	public static final int[] cooperBlackFontLetterIds = {
			R.drawable.cooper_black_regular_font_a,
			R.drawable.cooper_black_regular_font_b,
			R.drawable.cooper_black_regular_font_c,
			R.drawable.cooper_black_regular_font_d,
			R.drawable.cooper_black_regular_font_e,
			R.drawable.cooper_black_regular_font_f,
			R.drawable.cooper_black_regular_font_g,
			R.drawable.cooper_black_regular_font_h,
			R.drawable.cooper_black_regular_font_i,
			R.drawable.cooper_black_regular_font_j,
			R.drawable.cooper_black_regular_font_k,
			R.drawable.cooper_black_regular_font_l,
			R.drawable.cooper_black_regular_font_m,
			R.drawable.cooper_black_regular_font_n,
			R.drawable.cooper_black_regular_font_o,
			R.drawable.cooper_black_regular_font_p,
			R.drawable.cooper_black_regular_font_q,
			R.drawable.cooper_black_regular_font_r,
			R.drawable.cooper_black_regular_font_s,
			R.drawable.cooper_black_regular_font_t,
			R.drawable.cooper_black_regular_font_u,
			R.drawable.cooper_black_regular_font_v,
			R.drawable.cooper_black_regular_font_w,
			R.drawable.cooper_black_regular_font_x,
			R.drawable.cooper_black_regular_font_y,
			R.drawable.cooper_black_regular_font_z };

	/**
	 * Punk Kid glyphs, a to z, paired by index with punkKidFontAlphaMaskIds. Each of the four font
	 * families uses the same 26-entry layout, so one letter index works across all eight font
	 * tables.
	 */
	public static final int[] punkKidFontLetterIds = {
			R.drawable.punk_kid_regular_font_a,
			R.drawable.punk_kid_regular_font_b,
			R.drawable.punk_kid_regular_font_c,
			R.drawable.punk_kid_regular_font_d,
			R.drawable.punk_kid_regular_font_e,
			R.drawable.punk_kid_regular_font_f,
			R.drawable.punk_kid_regular_font_g,
			R.drawable.punk_kid_regular_font_h,
			R.drawable.punk_kid_regular_font_i,
			R.drawable.punk_kid_regular_font_j,
			R.drawable.punk_kid_regular_font_k,
			R.drawable.punk_kid_regular_font_l,
			R.drawable.punk_kid_regular_font_m,
			R.drawable.punk_kid_regular_font_n,
			R.drawable.punk_kid_regular_font_o,
			R.drawable.punk_kid_regular_font_p,
			R.drawable.punk_kid_regular_font_q,
			R.drawable.punk_kid_regular_font_r,
			R.drawable.punk_kid_regular_font_s,
			R.drawable.punk_kid_regular_font_t,
			R.drawable.punk_kid_regular_font_u,
			R.drawable.punk_kid_regular_font_v,
			R.drawable.punk_kid_regular_font_w,
			R.drawable.punk_kid_regular_font_x,
			R.drawable.punk_kid_regular_font_y,
			R.drawable.punk_kid_regular_font_z };

	
	/* PIP list */
	public static final Integer[] pipIconIds = { R.drawable.hanging_plank_pip_icon,
			R.drawable.hand_with_bulb_pip_icon, R.drawable.cup_with_saucer_pip_icon,
			R.drawable.maroon_color_glass_flower_vase_pip_icon,
			R.drawable.glass_tube_with_wooden_bottom_pip_icon, R.drawable.circle_loket_pip_icon,
			R.drawable.love_symbol_loket_pip_icon, R.drawable.s_shape_decanter_pip_icon,
			R.drawable.glass_cup_pip_icon, R.drawable.glass_container_jar_with_locking_lid_pip_icon,
			R.drawable.camera_pip_icon, R.drawable.brandy_snifter_glass_pip_icon,
			R.drawable.stop_watch_with_chain_pip_icon, R.drawable.glass_jar_pip_icon,
			R.drawable.bulb_pip_icon, R.drawable.glass_cube_pip_icon,
			R.drawable.star_loket_pip_icon,R.drawable.schott_zwiesel_tritan_crystal_glass_pip_icon,
			R.drawable.magnifying_glass_pip_icon,R.drawable.lens_with_hand_pip_icon,
			R.drawable.glass_sphere_pip_icon, R.drawable.photo_frame_in_window_pip_icon,
			R.drawable.stop_watch_pip_icon,R.drawable.glass_bottle_pip_icon,R.drawable.alarm_with_green_plants_pip_icon,
			R.drawable.glass_bottle_with_jellyfish_pip_icon, R.drawable.photo_frame_with_tea_and_flower_vase_pip_icon,
			R.drawable.glass_dome_pip_icon,
			R.drawable.photo_with_sparrows_pip_icon,
			R.drawable.boat_in_sea_pip_icon, R.drawable.dark_night_with_moon_at_ocean_and_hills_pip_icon,
			R.drawable.glass_pot_with_plant_pip_icon,
			R.drawable.love_card_pip_icon,
			R.drawable.mini_glass_bottle_with_cork_pip_icon,R.drawable.candle_with_square_frame_pip_icon,
			R.drawable.makeup_mirror_pip_icon,
			R.drawable.hanging_circle_pip_icon,
			R.drawable.snifter_on_table_pip_icon, R.drawable.love_symbol_mirror_with_pen_stand_pip_icon, R.drawable.hanging_lamp_pip_icon };

	
	/**
	 * Holds 40 full-size frame drawables in the same order as pipIconIds and pipMaskIds, so a
	 * position chosen from the icon list selects the matching frame here. For example, index 10 is
	 * camera_pip, whose icon is camera_pip_icon and whose mask is camera_pip_mask. pipIconIds
	 * holds boxed Integer values, while this table holds primitive ints.
	 */
	public static final int[] pipIds = { R.drawable.hanging_plank_pip,
		R.drawable.hand_with_bulb_pip,
		R.drawable.cup_with_saucer_pip,
		R.drawable.maroon_color_glass_flower_vase_pip,
		R.drawable.glass_tube_with_wooden_bottom_pip,
		R.drawable.circle_loket_pip,
		R.drawable.love_symbol_loket_pip,
		R.drawable.s_shape_decanter_pip,
		R.drawable.glass_cup_pip,
		R.drawable.glass_container_jar_with_locking_lid_pip,
		R.drawable.camera_pip,
		R.drawable.brandy_snifter_glass_pip,
		R.drawable.stop_watch_with_chain_pip,
		R.drawable.glass_jar_pip,
		R.drawable.bulb_pip,
		R.drawable.glass_cube_pip,
		R.drawable.star_loket_pip,
		R.drawable.schott_zwiesel_tritan_crystal_glass_pip,
		R.drawable.magnifying_glass_pip,
		R.drawable.lens_with_hand_pip,
		R.drawable.glass_sphere_pip,
		R.drawable.photo_frame_in_window_pip,
		R.drawable.stop_watch_pip,
		R.drawable.glass_bottle_pip,
		R.drawable.alarm_with_green_plants_pip,
		R.drawable.glass_bottle_with_jellyfish_pip,
		R.drawable.photo_frame_with_tea_and_flower_vase_pip,
		R.drawable.glass_dome_pip,
		R.drawable.photo_with_sparrows_pip,
		R.drawable.boat_in_sea_pip,
		R.drawable.dark_night_with_moon_at_ocean_and_hills_pip,
		R.drawable.glass_pot_with_plant_pip,
		R.drawable.love_card_pip,
		R.drawable.mini_glass_bottle_with_cork_pip,
		R.drawable.candle_with_square_frame_pip,
		R.drawable.makeup_mirror_pip,
		R.drawable.hanging_circle_pip,
		R.drawable.snifter_on_table_pip,
		R.drawable.love_symbol_mirror_with_pen_stand_pip,
		R.drawable.hanging_lamp_pip };
	
	
	/**
	 * Holds the mask for each frame in pipIds at the same index. The pair stays correct only while
	 * all three pip tables keep the same length (40) and the same order. Inserting a new frame
	 * means adding its icon, frame and mask at the same position in each table.
	 */
	public static final int[] pipMaskIds = { R.drawable.hanging_plank_pip_mask,
		R.drawable.hand_with_bulb_pip_mask,
		R.drawable.cup_with_saucer_pip_mask,
		R.drawable.maroon_color_glass_flower_vase_pip_mask,
		R.drawable.glass_tube_with_wooden_bottom_pip_mask,
		R.drawable.circle_loket_pip_mask,
		R.drawable.love_symbol_loket_pip_mask,
		R.drawable.s_shape_decanter_pip_mask,
		R.drawable.glass_cup_pip_mask,
		R.drawable.glass_container_jar_with_locking_lid_pip_mask,
		R.drawable.camera_pip_mask,
		R.drawable.brandy_snifter_glass_pip_mask,
		R.drawable.stop_watch_with_chain_pip_mask,
		R.drawable.glass_jar_pip_mask,
		R.drawable.bulb_pip_mask,
		R.drawable.glass_cube_pip_mask,
		R.drawable.star_loket_pip_mask,
		R.drawable.schott_zwiesel_tritan_crystal_glass_pip_mask,
		R.drawable.magnifying_glass_pip_mask,
		R.drawable.lens_with_hand_pip_mask,
		R.drawable.glass_sphere_pip_mask,
		R.drawable.photo_frame_in_window_pip_mask,
		R.drawable.stop_watch_pip_mask,
		R.drawable.glass_bottle_pip_mask,
		R.drawable.alarm_with_green_plants_pip_mask,
		R.drawable.glass_bottle_with_jellyfish_pip_mask,
		R.drawable.photo_frame_with_tea_and_flower_vase_pip_mask,
		R.drawable.glass_dome_pip_mask,
		R.drawable.photo_with_sparrows_pip_mask,
		R.drawable.boat_in_sea_pip_mask,
		R.drawable.dark_night_with_moon_at_ocean_and_hills_pip_mask,
		R.drawable.glass_pot_with_plant_pip_mask,
		R.drawable.love_card_pip_mask,
		R.drawable.mini_glass_bottle_with_cork_pip_mask,
		R.drawable.candle_with_square_frame_pip_mask,
		R.drawable.makeup_mirror_pip_mask,
		R.drawable.hanging_circle_pip_mask,
		R.drawable.snifter_on_table_pip_mask,
		R.drawable.love_symbol_mirror_with_pen_stand_pip_mask,
		R.drawable.hanging_lamp_pip_mask };

	
	/**
	 * Holds 20 border drawables. These line up with borderIconIds shifted by one, because that
	 * table starts with an icon that has no counterpart here. For example, icon index 6
	 * (wood_border_icon) matches borderIds[5] (wood_border), so icon position i maps to
	 * borderIds[i - 1] for i from 1 to 20.
	 */
	public static final int[] borderIds = { R.drawable.blue_sparkles_border,
		R.drawable.sprinkles_border, R.drawable.multi_color_drawing_border,
		R.drawable.light_colors_painting_border, R.drawable.blue_color_plain_border,
		R.drawable.wood_border,
		R.drawable.graph_border,
		R.drawable.olive_green_plain_border, 
		R.drawable.rainbow_border, R.drawable.pink_rose_flowers_border,
		R.drawable.multicolor_half_circles_border,R.drawable.multicolor_cross_lines_border,
		R.drawable.pink_and_gold_painting_border, R.drawable.blue_design_border,
		R.drawable.multicolor_painting_border, R.drawable.flame_border,
		R.drawable.pink_border_with_white_circles,R.drawable.love_symbols_border,
		R.drawable.designing_border_with_icecreams_and_symbols,
		R.drawable.blue_circles_border };

	/**
	 * Holds 20 background drawables, in the same order as backgroundIconIds from that table's
	 * second entry onward. For example, wood_bg is at index 6 here, while wood_bg_icon is at index
	 * 7 there.
	 */
	public static final int[] backgroundIds = { R.drawable.blue_lighting_bg,
		R.drawable.man_with_blue_bg,
		R.drawable.yellow_sparkles_bg, R.drawable.gold_color_grass_bg,
		R.drawable.white_spots_with_black_bg, R.drawable.pink_and_blue_sparkles_bg, R.drawable.wood_bg,
		R.drawable.green_leaves_bg, R.drawable.river_bank_bg, R.drawable.rever_and_hills_bg, 
		R.drawable.dark_night_with_lights_bg, R.drawable.sun_rising_bg, R.drawable.rever_with_boat_bg,
		R.drawable.blue_ocean_bg, R.drawable.green_grass_with_red_mushroom_bg,
		R.drawable.green_and_yellow_background_with_light_sparkles,R.drawable.pink_cosmos_flower_bg,
		R.drawable.desert_with_rising_sun_bg,R.drawable.black_and_red_clouds_bg,
		R.drawable.bench_with_hills_bg };

	/**
	 * Holds 21 icons: a leading coconut_tree_with_rising_sun_bg_icon, which has no entry in
	 * backgroundIds, followed by icons for all 20 backgrounds in order. Because of this, icon
	 * index 0 has no full-size counterpart in this table, and icon index i from 1 to 20 maps to
	 * backgroundIds[i - 1]. Passing the icon index straight into backgroundIds would show the
	 * wrong background, and index 20 would overflow it.
	 */
	public static final int[] backgroundIconIds = {R.drawable.coconut_tree_with_rising_sun_bg_icon,
		R.drawable.blue_lighting_bg_icon,
		R.drawable.man_with_blue_bg_icon, R.drawable.yellow_sparkles_bg_icon,
		R.drawable.gold_color_grass_bg_icon, R.drawable.white_spots_with_black_bg_icon,
		R.drawable.pink_and_blue_sparkles_bg_icon, R.drawable.wood_bg_icon,
		R.drawable.green_leaves_bg_icon, R.drawable.river_bank_bg_icon, R.drawable.rever_and_hills_bg_icon,
		R.drawable.dark_night_with_lights_bg_icon, R.drawable.sun_rising_bg_icon,
		R.drawable.rever_with_boat_bg_icon, R.drawable.blue_ocean_bg_icon,
		R.drawable.green_grass_with_red_mushroom_bg_icon,
		R.drawable.green_and_yellow_background_with_light_sparkles_icon, R.drawable.pink_cosmos_flower_bg_icon,
		R.drawable.desert_with_rising_sun_bg_icon,R.drawable.black_and_red_clouds_bg_icon,
		R.drawable.bench_with_hills_bg_icon };

	/**
	 * Holds 21 icons: no_border_icon first, then one icon per borderIds entry in the same order.
	 * Icon index 0 has no border drawable behind it, and icon index i from 1 to 20 maps to
	 * borderIds[i - 1]. For example, index 1 (blue_sparkles_border_icon) maps to borderIds[0]
	 * (blue_sparkles_border).
	 */
	public static final int[] borderIconIds = {R.drawable.no_border_icon,
		R.drawable.blue_sparkles_border_icon,
		R.drawable.sprinkles_border_icon, R.drawable.multi_color_drawing_border_icon,
		R.drawable.light_colors_painting_border_icon, R.drawable.blue_color_plain_border_icon, 
		R.drawable.wood_border_icon, R.drawable.graph_border_icon,
		R.drawable.olive_green_plain_border_icon, R.drawable.rainbow_border_icon, R.drawable.pink_rose_flowers_border_icon,
		R.drawable.multicolor_half_circles_border_icon, R.drawable.multicolor_cross_lines_border_icon,
		R.drawable.pink_and_gold_painting_border_icon, R.drawable.blue_design_border_icon,
		R.drawable.multicolor_painting_border_icon, R.drawable.flame_border_icon,
		R.drawable.pink_border_with_white_circles_icon, R.drawable.love_symbols_border_icon,
		R.drawable.designing_border_with_icecreams_and_symbols_icon,
		R.drawable.blue_circles_border_icon };
	
	/**
	 * Holds 50 shape drawables. Unlike borders and backgrounds, these map one-to-one to
	 * shapeIconIds with no offset, so index 13 is tea_cup_with_soucer_shape both here and, as its
	 * icon, there.
	 */
	public static final int[] shapeIds = { R.drawable.square_shape,
		R.drawable.circle_shape, R.drawable.love_shape, R.drawable.star_shape,
		R.drawable.square_with_rounded_corners_shape, R.drawable.trinagle_shape,
		R.drawable.flower_shape, R.drawable.shield_shape, R.drawable.flower_design_shape,
		R.drawable.star_with_dots_shape,R.drawable.butterfly_shape, R.drawable.foot_shape,
		R.drawable.icecream_shape, R.drawable.tea_cup_with_soucer_shape,
		R.drawable.tea_jar_shape,
		R.drawable.lamp_shape,R.drawable.bulb_shape,
		R.drawable.egg_shape,R.drawable.jar_shape,R.drawable.chef_hat_shape,
		R.drawable.cockerel_shape,R.drawable.bed_lamp_shape,R.drawable.design_shape,
		R.drawable.spider_shape,R.drawable.leaf_shape,R.drawable.burger_shape,
		R.drawable.puzzel_cards_shape,R.drawable.dropped_water_shape,
		R.drawable.old_filmmaking_camera_shape,R.drawable.fish_shape,
		R.drawable.glass_container_jar_with_locking_lid_shape, R.drawable.ghost_shape,
		R.drawable.mini_glass_bottle_with_cork_shape,R.drawable.gift_box_shape,
		R.drawable.bell_shape, R.drawable.flying_bat_shape,
		R.drawable.teddy_bear_shape,R.drawable.shoe_socks_shape, R.drawable.design_with_leaves_shape,
		R.drawable.design_mango_shape,R.drawable.lord_ganesha_shape,
		R.drawable.cartoon_whale_shape,R.drawable.skull_shape,
		R.drawable.pac_man_shape,R.drawable.rat_shape,
		R.drawable.fire_shape,R.drawable.apple_shape,
		R.drawable.mango_shape, R.drawable.roket_shape, R.drawable.arrow_mark_shape };
	
	/**
	 * Holds 50 icons in exactly the order of shapeIds, so the same index selects both the icon and
	 * its shape. Adding a shape means appending or inserting at the same position in both arrays.
	 * Otherwise every later icon opens the wrong shape, and the last one can run past the end of
	 * shapeIds.
	 */
	public static final int[] shapeIconIds = {R.drawable.square_shape_icon,
		R.drawable.circle_shape_icon,
		R.drawable.love_shape_icon, R.drawable.star_shape_icon,
		R.drawable.square_with_rounded_corners_shape_icon, R.drawable.trinagle_shape_icon, 
		R.drawable.flower_shape_icon, R.drawable.shield_shape_icon,
		R.drawable.flower_design_shape_icon, R.drawable.star_with_dots_shape_icon,
		R.drawable.butterfly_shape_icon,R.drawable.foot_shape_icon,
		R.drawable.icecream_shape_icon,R.drawable.tea_cup_with_soucer_shape_icon,
		R.drawable.tea_jar_shape_icon,
		R.drawable.lamp_shape_icon,
		R.drawable.bulb_shape_icon,
		R.drawable.egg_shape_icon,
		R.drawable.jar_shape_icon,
		R.drawable.chef_hat_shape_icon,
		R.drawable.cockerel_shape_icon,
		R.drawable.bed_lamp_shape_icon,
		R.drawable.design_shape_icon,
		R.drawable.spider_shape_icon,
		R.drawable.leaf_shape_icon,
		R.drawable.burger_shape_icon,
		R.drawable.puzzel_cards_shape_icon,
		R.drawable.dropped_water_shape_icon,
		R.drawable.old_filmmaking_camera_shape_icon,
		R.drawable.fish_shape_icon,
		R.drawable.glass_container_jar_with_locking_lid_shape_icon,
		R.drawable.ghost_shape_icon,
		R.drawable.mini_glass_bottle_with_cork_shape_icon,
		R.drawable.gift_box_shape_icon,
		R.drawable.bell_shape_icon,
		R.drawable.flying_bat_shape_icon,
		R.drawable.teddy_bear_shape_icon,
		R.drawable.shoe_socks_shape_icon,
		R.drawable.design_with_leaves_shape_icon,
		R.drawable.design_mango_shape_icon,
		R.drawable.lord_ganesha_shape_icon,
		R.drawable.cartoon_whale_shape_icon,
		R.drawable.skull_shape_icon,
		R.drawable.pac_man_shape_icon,
		R.drawable.rat_shape_icon,
		R.drawable.fire_shape_icon,
		R.drawable.apple_shape_icon,
		R.drawable.mango_shape_icon,
		R.drawable.roket_shape_icon,
		R.drawable.arrow_mark_shape_icon};

}
