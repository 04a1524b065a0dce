/*
 * Holds the values for the request that allows point use: a branch id, a company code and two
 * flags, plus the FEVersion inherited from BaseServiceParam.
 */
package vn.com.cyretro.fiveshop.entity.request;

/**
 * Class chứa param cho hàm cho phép sử dụng điểm
 */
public class AllowUsedPointParam extends BaseServiceParam {
	private String BranchId;
	private String CompanyCode;
	/**
	 * Both booleans default to false, so a param whose setters never run reads false for both
	 * flags.
	 */
	private boolean IsAllowUsePoint;
	private boolean IsPushToPC;

	public String getBranchId() {
		return BranchId;
	}

	public String getCompanyCode() {
		return CompanyCode;
	}

	public boolean isAllowUsePoint() {
		return IsAllowUsePoint;
	}

	public boolean isPushToPC() {
		return IsPushToPC;
	}

	public void setAllowUsePoint(boolean allowUsePoint) {
		IsAllowUsePoint = allowUsePoint;
	}

	public void setBranchId(String branchId) {
		BranchId = branchId;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public void setPushToPC(boolean pushToPC) {
		IsPushToPC = pushToPC;
	}
}
