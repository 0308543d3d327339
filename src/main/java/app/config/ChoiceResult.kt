package app.config

import org.json.JSONObject

/** A fetched config: personalization metadata by parameter key (choices) and the values (arms). */
class ChoiceResult(val choices: JSONObject, val arms: JSONObject)
