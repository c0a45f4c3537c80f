package app.ui

import app.receiver.isBlankString

object VinValidator
{
	/**
	 * Validates a VIN
	 */
	fun isValid(vin: String): Boolean
	{
		if (isBlankString(vin))
			return false
		else if (vin.length < 9)
			return false
		else
		{
			var hasMinus = 0
			val firstChar = vin[0]
			// A leading '-' is skipped, so the length must be 18 with it and exactly 17 without.
			if (firstChar == '-')
			{
				hasMinus = 1
				if (vin.length != 18)
					return false
			}
			else if (vin.length != 17)
				return false
			
			
			val letterUses = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 0, 7, 0, 9, 2, 3, 4, 5, 6, 7, 8, 9)
			val weights = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)
			
			var med = 0 //  summa
			val max = vin.length - hasMinus
			
			for (t in 0 until max)
			{
				val k = vin[t + hasMinus].code //  ascii code of current letter
				val medW = weights[t]
				var tempOperand: Int
				
				// Only uppercase ASCII letters and digits count; lowercase or any other character
				// fails the whole VIN.
				if ((65..90).contains(k))
				{
					tempOperand = letterUses[k - 65] //  get operand value for current letter
					if (tempOperand == 0) //  if letter is prohibited
						return false //  reject everything
				}
				else if ((48..57).contains(k))
					tempOperand = k - 48 //  otherwise get decimal digit
				else
					return false // if not a letter or digit, reject everything
				
				med += tempOperand * medW //  update summa
			}
			
			// The remainder is 0..10, and 10 matches only 'X': a sum of 241 gives 241 % 11 = 10.
			val modu1 = med % 11 //  remainder of division by 11
			val control = vin[8 + hasMinus] // 9th character after any leading '-'
			
			var verif: Int = when (control)
			{
				'A', 'J', '1'           -> 1
				'B', 'K', 'S', '2'      -> 2
				'C', 'L', 'T', '3'      -> 3
				'D', 'M', 'U', '4'      -> 4
				'E', 'N', 'V', '5'      -> 5
				'F', 'W', '6'           -> 6
				'G', 'P', 'X', '7'      -> 7
				'H', 'Y', '8'           -> 8
				'R', 'Z', '9'           -> 9
				'0'                     -> 0
				else                    -> -1
			}
			
			// 'X' otherwise maps to 7; this lets it also stand for remainder 10.
			if (modu1 == 10 && control == 'X')
				verif = 10
			
			return modu1 == verif
		}
	}
}
