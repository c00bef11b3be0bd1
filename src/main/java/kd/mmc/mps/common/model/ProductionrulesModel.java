/*
 * Carries one production rule for a group: its group and parent group IDs, a rate, an up type with
 * an up value, and a sub type. The no-argument constructor leaves the IDs and strings null and
 * rate and upValue at 0. The full constructor sets all six.
 */
package kd.mmc.mps.common.model;

public class ProductionrulesModel {
	private Long groupId;
	private int rate;
	private String upType;
	private String subType;
	private int upValue;
	private Long parentGroupId;

	public ProductionrulesModel() {}
	
	/**
	 * Parameter order differs from field order: upValue comes before subType, so callers passing
	 * arguments by position must follow this order.
	 */
	public ProductionrulesModel(Long groupId, int rate, String upType, int upValue,String subType, Long parentGroupId) {
		this.groupId = groupId;
		this.rate = rate;
		this.upType = upType;
		this.subType = subType;
		this.upValue = upValue;
		this.parentGroupId = parentGroupId;
	}
	public Long getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(Long parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getUpType() {
		return upType;
	}

	public void setUpType(String upType) {
		this.upType = upType;
	}

	public int getUpValue() {
		return upValue;
	}

	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

}
