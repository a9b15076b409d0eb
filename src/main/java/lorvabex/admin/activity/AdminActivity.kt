package lorvabex.admin.activity

import lorvabex.broker.activity.BrokerActivity

/**
 * Home of an admin log-in. The code sends admins down the broker path (COMING_FROM_PATH "broker"),
 * so the admin home is the broker home host.
 */
class AdminActivity : BrokerActivity()
