/*
 * Constants of the 不出国（境）申请 forms.
 */
package kd.sihc.soefam.common.constants.faapply;

public interface FaApplyConstants {
}
