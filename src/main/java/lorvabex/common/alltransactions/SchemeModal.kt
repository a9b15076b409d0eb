package lorvabex.common.alltransactions

/**
 * One scheme row of the NSE purchase scheme list (id, title, minimum amount, subtitle).
 */
class SchemeModal(val id: String, val title: String, val amount: String, val subtitle: String)
