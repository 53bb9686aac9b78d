/*
 * Describes one offer within a section: its id, name and category, and flags for pinging, top-up,
 * smiles, show-and-go and barcode. It also holds outlet ids, savings estimates, voucher rules and
 * details, and a string map of outlet links. Gson fills it, using snake_case field names for some
 * keys and @SerializedName for others. Only redeemability, section detail, share check and
 * sub-detail label have setters, so those four can change after parsing and the rest stay as
 * parsed.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class ModelSectionedOfferItem {
	/**
	 * A long, so ids past the int range still fit; a missing key leaves 0.
	 */
	private long offer_id;
	private String name;
	private String category;
	@SerializedName("category_color")
	private String categoryColor;
	/**
	 * An int code with a setter, so it can be overwritten after parsing. Its values are not
	 * interpreted in this class.
	 */
	private int redeemability;
	@SerializedName("section_detail")
	private ModelOffersSectionItem sectionDetail;
	/**
	 * Held as an int rather than a boolean, so callers compare numbers. It has a setter.
	 */
	@SerializedName("is_share_checked")
	private int isShareChecked;
	/**
	 * These boolean flags are false when their keys are absent.
	 */
	private boolean is_pingable;
	private boolean is_pinged;
	private boolean is_topup_offer_allowed;
	private boolean is_show_smiles;
	/**
	 * Smiles values and the app action id are ints and default to 0 when absent.
	 */
	private int smiles_burn_value;
	private int smiles_earn_value;
	private int offer_pay_back_app_action_id;
	@SerializedName("additional_details")
	private List<ModelOfferAdditionalDetailItem> additionalDetails;
	/**
	 * Outlet ids are kept as strings, unlike the long offer id.
	 */
	private List<String> outlet_ids;
	@SerializedName("voucher_type_image")
	private String voucherTypeImage;
	/**
	 * Both estimates are strings, so no numeric form or currency conversion is applied here.
	 */
	private String savings_estimate;
	private String savings_estimate_aed;
	/**
	 * A string-to-string map taken as is from the reply; null when the key is missing.
	 */
	@SerializedName("outlet_merlin_urls")
	private HashMap<String,String> outletMerlinUrls;
	@SerializedName("merlin_title")
	private String merlinTitle;
	/**
	 * Unlike the other is_ flags, this one is a string, so it is read as text rather than as a
	 * boolean.
	 */
	@SerializedName("is_merlin_offer")
	private String isMerlinOffer;
	@SerializedName("is_show_and_go")
	private boolean showAndGo;
	@SerializedName("is_barcode_enabled")
	private boolean barcodeEnabled;
	@SerializedName("item_code")
	private String itemCode;
	private String sub_detail_label;
	@SerializedName("offer_detail")
	private String offerDetail;
	/**
	 * The validity date is a raw string and is not parsed here.
	 */
	private String validity_date;
	@SerializedName("voucher_rules_of_use")
	private List<String> voucherRulesOfUse;
	@SerializedName("voucher_details")
	private List<ModelOfferVoucherDetailItem> voucherDetails;
	private String dcp_license;

	public long getOffer_id() {
		return offer_id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryColor() {
		return categoryColor;
	}

	public int getRedeemability() {
		return redeemability;
	}

	public void setRedeemability(int redeemability) {
		this.redeemability = redeemability;
	}

	public ModelOffersSectionItem getSectionDetail() {
		return sectionDetail;
	}

	public void setSectionDetail(ModelOffersSectionItem sectionDetail) {
		this.sectionDetail = sectionDetail;
	}

	public int getIsShareChecked() {
		return isShareChecked;
	}

	public void setIsShareChecked(int isShareChecked) {
		this.isShareChecked = isShareChecked;
	}

	public boolean getIs_pingable() {
		return is_pingable;
	}

	public boolean is_pinged() {
		return is_pinged;
	}

	public boolean is_topup_offer_allowed() {
		return is_topup_offer_allowed;
	}

	public boolean is_show_smiles() {
		return is_show_smiles;
	}

	public int getSmiles_burn_value() {
		return smiles_burn_value;
	}

	public int getSmiles_earn_value() {
		return smiles_earn_value;
	}

	public int getOffer_pay_back_app_action_id() {
		return offer_pay_back_app_action_id;
	}

	public List<ModelOfferAdditionalDetailItem> getAdditionalDetails() {
		return additionalDetails;
	}

	public List<String> getOutlet_ids() {
		return outlet_ids;
	}

	public String getVoucherTypeImage() {
		return voucherTypeImage;
	}

	public String getSavings_estimate() {
		return savings_estimate;
	}

	public String getSavings_estimate_aed() {
		return savings_estimate_aed;
	}

	public HashMap<String,String> getOutletMerlinUrls() {
		return outletMerlinUrls;
	}

	public String getMerlinTitle() {
		return merlinTitle;
	}

	public String getIsMerlinOffer() {
		return isMerlinOffer;
	}

	public boolean isShowAndGo() {
		return showAndGo;
	}

	public boolean isBarcodeEnabled() {
		return barcodeEnabled;
	}

	public String getItemCode() {
		return itemCode;
	}

	public String getSub_detail_label() {
		return sub_detail_label;
	}

	public String getOfferDetail() {
		return offerDetail;
	}

	public String getValidity_date() {
		return validity_date;
	}

	public List<String> getVoucherRulesOfUse() {
		return voucherRulesOfUse;
	}

	public List<ModelOfferVoucherDetailItem> getVoucherDetails() {
		return voucherDetails;
	}

	public String getDcp_license() {
		return dcp_license;
	}

	/**
	 * One of the four setters; it lets the sub-detail label be replaced after parsing.
	 */
	public void setSub_detail_label(String sub_detail_label) {
		this.sub_detail_label = sub_detail_label;
	}
}
