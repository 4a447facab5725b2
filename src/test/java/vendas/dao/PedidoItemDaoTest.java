/*
 * Checks PedidoItemDao's save and read of items against one condicao, produto and canal setup on
 * code 501 and product IT1, made once before the tests. Each test saves through salvar under its
 * own order number, 5001 to 5006, and checks the fields the DAO derives: allowed discount from the
 * quantity bands, minimum price, bonus unit price, cost and description.
 */
package vendas.dao;

import static org.junit.jupiter.api.Assertions.*;
import static vendas.Banco.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vendas.model.PedidoItem;

class PedidoItemDaoTest {

    private final PedidoItemDao dao = new PedidoItemDao();

    @BeforeAll
    static void tabelas() throws Exception {
        criarTabelas();
        condicao(501, 501, null);
        produto("IT1", "A");
        // The discount 3 and cost 4.25 given here are what later tests expect when no band or item
        // cost applies.
        canalProduto(501, "IT1", 3, 4.25);
        faixa(501, "IT1", 10, 4);
        faixa(501, "IT1", 50, 9);
    }

    /** Saves an item of IT1 in canal and condicao 501 and reads it back. */
    private PedidoItem salvar(int pedido, PedidoItem item) throws Exception {
        // Overwrites whatever canal and condicao the item had so each lookup hits the 501 setup;
        // get(0) relies on the order holding just this one item.
        item.pedido = pedido;
        item.canal = 501;
        item.condicao = 501;
        dao.salvar(item);
        return dao.getItens(pedido).get(0);
    }

    @Test
    void salvarItemCalculaEPreencheDoCanalProduto() throws Exception {
        PedidoItem item = item("IT1", 10, 100, 90);
        item.qntBonificacao = 2;
        PedidoItem salvo = salvar(5001, item);

        // Quantity 10 hits the band at 10, giving 4; the expected 96 is 100 less 4 percent, and 75
        // is 10 × 90 spread over 10 + 2 units.
        assertEquals(4, salvo.descontoPermitido);
        assertEquals(96, salvo.valMinPermitido);
        assertEquals(75, salvo.valorUnitarioBonificacao);
        assertEquals("Produto IT1", salvo.produtoDescricao);
        assertEquals(4.25, salvo.custoUnitario);
        assertEquals(501, salvo.canal);

        dao.excluir(5001);
        assertTrue(dao.getItens(5001).isEmpty());
    }

    @Test
    void soBonificacaoZeraOPreco() throws Exception {
        PedidoItem item = item("IT1", 0, 10, 7);
        item.qntBonificacao = 3;
        PedidoItem salvo = salvar(5002, item);

        assertEquals(0, salvo.valorUnitario);
        assertEquals(0, salvo.valorUnitarioBonificacao);
    }

    @Test
    void quantidadeEntreFaixasTomaAMenor() throws Exception {
        // 30 lies between the bands at 10 and 50, and the lower band's 4 applies.
        assertEquals(4, salvar(5003, item("IT1", 30, 10, 10)).descontoPermitido);
    }

    @Test
    void semFaixaUsaODescontoDoCanalProduto() throws Exception {
        // 5 is below the lowest band, so the discount 3 from canalProduto is expected.
        assertEquals(3, salvar(5004, item("IT1", 5, 10, 10)).descontoPermitido);
    }

    @Test
    void custoJaNoItemFica() throws Exception {
        PedidoItem item = item("IT1", 1, 10, 10);
        item.custoUnitario = 2.5;

        assertEquals(2.5, salvar(5005, item).custoUnitario);
    }

    @Test
    void itemSalvoDeNovoMudaSoOFaturado() throws Exception {
        salvar(5006, item("IT1", 10, 10, 10));
        PedidoItem novo = item("IT1", 20, 30, 30);
        novo.valorFaturado = 95.5;
        novo.qntFaturada = 9;
        // The second save for order 5006 keeps the first sale quantity and price and takes only
        // the billed values.
        PedidoItem salvo = salvar(5006, novo);

        assertEquals(10, salvo.qntVenda);
        assertEquals(10, salvo.valorUnitario);
        assertEquals(95.5, salvo.valorFaturado);
        assertEquals(9, salvo.qntFaturada);
    }
}
