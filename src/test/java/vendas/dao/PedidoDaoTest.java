/*
 * Exercises PedidoDao against the tables that Banco.criarTabelas builds, with each test using its
 * own codes (401, 411, 421 to 424) so rows left by other tests in the shared database do not
 * change its results. Orders are built with the Banco pedido and item helpers, saved through
 * Salvar and read back with getPedido or the list queries, whose results are compared by order
 * number through numeros.
 */
package vendas.dao;

import static org.junit.jupiter.api.Assertions.*;
import static vendas.Banco.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vendas.model.*;

class PedidoDaoTest {

    private final PedidoDao dao = new PedidoDao();

    @BeforeAll
    static void tabelas() {
        criarTabelas();
    }

    private static List<Integer> numeros(List<Pedido> pedidos) {
        // Reducing results to order numbers makes each assertion check both which orders came back
        // and their order in the list.
        return pedidos.stream().map(p -> p.numero).collect(Collectors.toList());
    }

    @Test
    void salvarNovoPedidoNumeraPreencheNomesETotais() throws Exception {
        // Every referenced record is stored under 401 so the saved order can be checked for the
        // names filled in from each of them.
        canal(401, "Canal 401");
        condicao(401, 401, null);
        new FormaDao().salvar(Forma.parse("401¤0¤401¤Pix¤"));
        Prazo prazo = new Prazo();
        prazo.codigo = 401;
        prazo.descricao = "28 dias";
        new PrazoDao().salvar(prazo);
        Funcionario vendedor = new Funcionario();
        vendedor.codigo = 401;
        vendedor.descricao = "Vera";
        new FuncionarioDao().salvar(vendedor);
        Setor setor = new Setor();
        setor.codigo = "S-401";
        setor.funcionario = 401;
        new SetorDao().salvar(setor);
        Cliente cliente = new Cliente();
        cliente.cnpj = "C401";
        cliente.razao = "Razão 401";
        new ClienteDao().salvar(cliente);

        Pedido pedido = pedido(-1, 401, "S-401", new Date(), item("A", 3, 10, 10), item("B", 2, 5, 5));
        pedido.condicao = 401;
        pedido.forma = 401;
        pedido.prazo = 401;
        // Salvar writes the assigned number back into the passed object, which the assertions
        // below read as pedido.numero.
        dao.Salvar(pedido);
        // Its first argument, -2, differs from the first order's -1, and the test expects a new,
        // separate order.
        Pedido outro = dao.Salvar(pedido(-2, 401, "S-401", new Date(), item("A", 1, 10, 10)));

        assertEquals(pedido.numero + 1, outro.numero);
        Pedido salvo = dao.getPedido(pedido.numero);
        assertEquals("PENDENTE EXPORTAÇÃO", salvo.status);
        assertEquals(-1, salvo.numeroDispositivo);
        // 40 is 3 × 10 plus 2 × 5 from the two items.
        assertEquals(40, salvo.valorBruto);
        assertEquals(40, salvo.valorLiquido);
        assertEquals(Arrays.asList("Razão 401", "Canal 401", "28 dias", "Condição 401", "Vera", "Pix"),
                Arrays.asList(salvo.clienteRazao, salvo.canalNome, salvo.prazoNome, salvo.condicaoNome,
                        salvo.vendedorNome, salvo.formaNome));
        assertEquals(2, salvo.itens.size());
        assertEquals(1, dao.getPedido(outro.numero).itens.size());
    }

    @Test
    void buscarEAtualizarPedidos() throws Exception {
        Date hoje = new Date();
        // The 50L keeps the product in long arithmetic: 50 days is 4,320,000,000 milliseconds,
        // more than an int can hold.
        Date antigo = new Date(hoje.getTime() - 50L * 24 * 3600 * 1000);
        // antes and depois bracket the old order's date by one second each way, so the range
        // queries below must find it and only it.
        Date antes = new Date(antigo.getTime() - 1000);
        Date depois = new Date(antigo.getTime() + 1000);
        Pedido recente = dao.Salvar(pedido(-1, 411, "S-411", hoje, item("A", 1, 10, 10)));
        Pedido velho = dao.Salvar(pedido(-2, 411, "S-411", antigo, item("A", 1, 10, 10)));

        // Querying by setor alone is expected to leave out the order dated 50 days back.
        assertEquals(Arrays.asList(recente.numero), numeros(dao.getPedidos("S-411")));
        assertEquals(Arrays.asList(velho.numero), numeros(dao.getPedidos("S-411", antes, depois)));
        assertEquals(Arrays.asList(velho.numero), numeros(dao.getPedidos(antes, depois)));
        assertEquals(2, dao.getPedidosPendenteExportacao(411).size());

        recente.status = "BLOQUEIO COMERCIAL";
        dao.atualizaStatus(recente);
        // After the status change recente is listed as blocked and no longer as pending export.
        assertEquals(Arrays.asList(recente.numero), numeros(dao.getPedidosBloqueados(411)));
        assertEquals(Arrays.asList(velho.numero), numeros(dao.getPedidosPendenteExportacao(411)));
        // Status is free text; the setor-specific value keeps getPedidosStatus from matching
        // orders written by other tests.
        velho.status = "EXPORTADO 411";
        dao.atualizaStatus(velho);
        assertEquals(Arrays.asList(velho.numero), numeros(dao.getPedidosStatus("EXPORTADO 411")));

        velho.numeroDistribuidor = 4110;
        dao.atualizaNumeroDistribuidor(velho);
        assertEquals(4110, dao.getPedido(velho.numero).numeroDistribuidor);
        dao.excluir(velho.numero);
        assertNull(dao.getPedido(velho.numero));
    }

    @Test
    void totalLiquidoAbaixoDoMinimoBloqueia() throws Exception {
        // Unlike the other tests, the item's last two arguments differ (50 and 45), and the saved
        // order is expected to come back blocked.
        Pedido pedido = dao.Salvar(pedido(-1, 421, "S-421", new Date(), item("A", 2, 50, 45)));

        assertEquals("BLOQUEIO COMERCIAL", dao.getPedido(pedido.numero).status);
        assertEquals(Arrays.asList(pedido.numero), numeros(dao.getPedidosBloqueados(421)));
    }

    @Test
    void reenvioComMesmoNumeroDoDispositivoAtualizaOPrimeiro() throws Exception {
        Date data = new Date();
        Pedido primeiro = dao.Salvar(pedido(-5, 422, "S-422", data, item("A", 1, 10, 10)));
        // The resend repeats the device number -5, setor and date of the first order, so Salvar is
        // expected to update that order and give the resend its number.
        Pedido reenvio = pedido(-5, 422, "S-422", data, item("A", 1, 10, 10));
        reenvio.valorFaturado = 10;
        dao.Salvar(reenvio);

        assertEquals(primeiro.numero, reenvio.numero);
        assertEquals(Arrays.asList(primeiro.numero), numeros(dao.getPedidos("S-422")));
        assertEquals(10, dao.getPedido(primeiro.numero).valorFaturado);
    }

    @Test
    void numeroDoDistribuidorAtualizaSoOsCamposFaturados() throws Exception {
        Pedido primeiro = pedido(-1, 423, "S-423", new Date(), item("A", 1, 10, 10));
        primeiro.numeroDistribuidor = 777;
        dao.Salvar(primeiro);
        // This save shares only numeroDistribuidor 777 with the first order; its setor, obs and
        // device number 0 differ.
        Pedido faturado = pedido(0, 423, "S-OUTRO", new Date(), item("A", 1, 10, 10));
        faturado.numeroDistribuidor = 777;
        faturado.obs = "mudou";
        faturado.dataFaturamento = new Date();
        faturado.valorFaturado = 8;
        dao.Salvar(faturado);

        // The match keeps the stored obs (null) and setor, takes only valorFaturado and
        // dataFaturamento, and creates no second pending order.
        Pedido salvo = dao.getPedido(primeiro.numero);
        assertEquals(primeiro.numero, faturado.numero);
        assertEquals(8, salvo.valorFaturado);
        assertNotNull(salvo.dataFaturamento);
        assertNull(salvo.obs);
        assertEquals("S-423", salvo.setorVendedor);
        assertEquals(1, dao.getPedidosPendenteExportacao(423).size());
    }

    @Test
    void doisItensDoMesmoProdutoDaoErroNaReleitura() {
        // Both items name product A, the one case in this class where Salvar is expected to throw.
        Pedido pedido = pedido(-1, 424, "S-424", new Date(), item("A", 1, 10, 10), item("A", 2, 10, 10));

        Exception erro = assertThrows(Exception.class, () -> dao.Salvar(pedido));
        assertTrue(erro.getMessage().startsWith("ERRO AO GRAVAR PEDIDO"));
    }
}
