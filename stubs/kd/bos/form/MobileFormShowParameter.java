// Stand-in for the host platform.
package kd.bos.form;

public class MobileFormShowParameter extends FormShowParameter {
}
