/*
 * Models one battery reading and derives charge figures from it. Each getEnergyN scales a fixed
 * amount N by capacity relative to 3000. Each getRateN divides getChargeAmount by that energy.
 */
package battery

class BatteryInfo (var health: Int, var temperature: Float,   var voltage:Int, var capacity:Double, var total:Int, var current:Int, var status:Int) {
    fun getCapacityFactor(): Float {
        return ((capacity.toFloat()/3000))
    }


    fun getEnergy400(): Float {
        return getCapacityFactor() * 400
    }
    /**
     * Example: capacity 3000.0 and current 50 give a charge amount of 1500, factor 1.0 and energy
     * 400, so the rate is 3.75. With capacity 0 both sides are 0, so the result is NaN.
     */
    fun getRate400(): Float {
        return getChargeAmount() / getEnergy400()
    }
    fun getEnergy250(): Float {
        return getCapacityFactor() * 250
    }
    fun getRate250(): Float {
        return getChargeAmount() / getEnergy250()
    }
    fun getEnergy320(): Float {
        return getCapacityFactor() * 320
    }
    fun getRate320(): Float {
        return getChargeAmount() / getEnergy320()
    }
    fun getEnergy350(): Float {
        return getCapacityFactor() * 350
    }
    fun getRate350(): Float {
        return getChargeAmount() / getEnergy350()
    }



    /**
     * Takes current as a percentage of capacity. For example, 2000.0 with current 25 gives 500.
     */
    fun getChargeAmount():Float {
        val f=capacity.toFloat()/100*current
        return f
    }
}
