// Stand-in for the billing SDK's sign result value object (com.ccit.mmwlan.vo.SignView); nothing reads its contents.
package com.ccit.mmwlan.vo;

public class SignView {
}
