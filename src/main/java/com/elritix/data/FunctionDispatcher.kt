/*
 * Adapts one Kotlin function to RxJava's Consumer, Function and Predicate, so a single wrapped
 * function can act as a callback, a mapper or a filter. Each method casts the wrapped function to
 * the type its caseIndex expects and calls it with the value. The secondary constructor builds the
 * wrapped function from a cached ranking list and an emitter. If function is not of the expected
 * type, a ClassCastException is thrown at call time.
 */
package com.elritix.data

import app.dispatch3.SwitchedFunction
import app.balance.rx.BalanceActionHandler
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

/**
 * caseIndex is fixed at construction and sets both the cast applied to function and which RxJava
 * role is used.
 */
class FunctionDispatcher(val caseIndex: Int, val function: Function1<Any?, Any?>) :
	Consumer<Any?>, Function<Any, Any?>, Predicate<Any> {
	override fun accept(value: Any?) {

		val dataSource: Function1<Any?, Any?>
		when (this.caseIndex) {
			// Cases 10 and 11 expect BalanceActionHandler, 22 expects SwitchedFunction, and every
			// other index invokes function as it is.
			10 -> {
				dataSource = this.function
				(dataSource as BalanceActionHandler).invoke(value)
				return

			}

			11 -> {
				dataSource = this.function
				(dataSource as BalanceActionHandler).invoke(value)
				return

			}
			22 -> {
				dataSource = this.function
				(dataSource as SwitchedFunction).invoke(value)
				return

			}
			27 -> {
				dataSource = this.function
				dataSource.invoke(value)
				return

			}
			else -> {
				dataSource = this.function
				dataSource.invoke(value)
				return

			}
		}
	}

	/**
	 * Cases 1 and 7 expect BookShelfSyncMapper, 2 and 8 BookSyncHandler, and 3 to 5 DataMapper;
	 * every other index, the else branch included, expects ModelMapper. The result is returned
	 * unchanged.
	 */
	override fun apply(value: Any): Any? {

		when (this.caseIndex) {
			// BookSyncHandler's branch 3 uses this case with a BookShelfSyncMapper inside
			// flatMapCompletable.
			1 -> {
				val n1: BookShelfSyncMapper = this.function as BookShelfSyncMapper
				return n1.invoke(value)

			}
			2 -> {
				val n0: BookSyncHandler = this.function as BookSyncHandler
				return n0.invoke(value)

			}

			3 -> {
				val n0z: DataMapper = this.function as DataMapper
				return n0z.invoke(value)
			}
			4 -> {
				val crs0: DataMapper = this.function as DataMapper
				return crs0.invoke(value)
			}

			5 -> {
				val crs7: DataMapper = this.function as DataMapper
				return crs7.invoke(value)
			}

			7 -> {
				val crs8: BookShelfSyncMapper = this.function as BookShelfSyncMapper
				return crs8.invoke(value)
			}

			8 -> {
				val crs8: BookSyncHandler = this.function as BookSyncHandler
				return crs8.invoke(value)
			}
			9 -> {
				val crs5: ModelMapper = this.function as ModelMapper
				return crs5.invoke(value)

			}

			13 -> {
				val crs6: ModelMapper = this.function as ModelMapper
				return crs6.invoke(value)
			}

			14 -> {
				val imgc: ModelMapper = this.function as ModelMapper
				return imgc.invoke(value)
			}
			15 -> {
				val model: ModelMapper = this.function as ModelMapper
				return model.invoke(value)
			}
			16 -> {
				val imgView: ModelMapper = this.function as ModelMapper
				return imgView.invoke(value)
			}

			17 -> {
				val emCo: ModelMapper = this.function as ModelMapper
				return emCo.invoke(value)

			}

			18 -> {

				val cY: ModelMapper = this.function as ModelMapper
				return cY.invoke(value)

			}
			19 -> {
				val cT: ModelMapper = this.function as ModelMapper
				return cT.invoke(value)

			}
			20 -> {
				val dO: ModelMapper = this.function as ModelMapper
				return dO.invoke(value)

			}
			21 -> {
				val gi: ModelMapper = this.function as ModelMapper
				return gi.invoke(value)
			}

			23 -> {
				val nm: ModelMapper = this.function as ModelMapper
				return nm.invoke(value)

			}
			24 -> {
				val aN: ModelMapper = this.function as ModelMapper
				return aN.invoke(value)
			}

			25 -> {
				val bJ: ModelMapper = this.function as ModelMapper
				return bJ.invoke(value)

			}

			26 -> {
				val em: ModelMapper = this.function as ModelMapper
				return em.invoke(value)
			}

			else -> {
				val nH: ModelMapper = this.function as ModelMapper
				return nH.invoke(value)
			}
		}
	}

	/**
	 * The wrapped function's result is cast to Boolean, so a non-Boolean result throws instead of
	 * filtering.
	 */
	override fun test(value: Any): Boolean {

		when (this.caseIndex) {
			// BookSyncHandler's branch 3 uses this case with DataMapper(26) to filter the shelf
			// sync data.
			0 -> {
				val mS: DataMapper = this.function as DataMapper
				return mS.invoke(value) as Boolean


			}

			6 -> {
				val qw: ModelMapper = this.function as ModelMapper
				return qw.invoke(value) as Boolean

			}

			else -> {
				val f: ModelMapper = this.function as ModelMapper
				return f.invoke(value) as Boolean
			}
		}
	}

	/**
	 * An error hand-over for a cached ranking load: when the cached tabs were emitted the stream
	 * completes, else the error goes on to [emitter].
	 */
	constructor(caseIndex: Int, cached: com.elritix.data.network.model.RankingTabListModel, emitter: io.reactivex.ObservableEmitter<Any>) :
		this(caseIndex, { error: Any? ->
			if (cached.list.isNotEmpty()) emitter.onComplete() else emitter.tryOnError(error as Throwable)
			// Unit is returned so the lambda fits the Function1<Any?, Any?> the primary
			// constructor takes.
			Unit
		})
}
