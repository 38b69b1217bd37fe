package e7.DA;

public class uxXpTzPabcQzOm {
  public static String nXxXPCiqs = "BILLING";
}
